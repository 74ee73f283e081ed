/*
 * Reads h().x() on each update. Codes 21 and 22 lower or raise e() by 3, and code 66 spawns a
 * Bullet given e() as its direction. Then a() runs, and codes 19 and 20 rescale speed.
 */
package org.obvorio.test;

import org.obvorio.framework.android.game.a.g_2;
import org.obvorio.framework.android.game.a.a.d_2;
import org.obvorio.framework.android.game.a.a.a.a.i;
import org.obvorio.framework.android.game.a.a.a.a.q;

final class Player extends i {

	private d_2 bulletImage;
	
	private GameScene scene;

	private q motion = new q(0, 0);
	
	/**
	 * Scaling compounds across updates and is never reset: from 1, two updates with code 20 give
	 * 1.21, and one with code 19 gives 0.9.
	 */
	private float speed = 1F;

	public Player(GameScene scene, d_2 image) {
		this.scene = scene;
		b(image);
	}

	public void accelerate(int dirctionsDx, double speed) {
		motion.a(0, 0.05);
		c(100);

	}

	public void a(long elapsedTime) {
		g_2 input = h().x();
		if (input.v(21)) {
			b(e() - 3);
		}
		if (input.v(22)) {
			b(e() + 3);
		}
		if (input.v(66)) {
			// 发射子弹
			if(a(Bullet.class).isEmpty()){
				Bullet bullet = new Bullet(scene, b().c(),
					bulletImage, e());
				h().a(bullet, c(), d());
				bullet.a();
			}
		}
		a();
		// 加减速度
		if (input.v(19)) {
			speed = speed * 0.9f;
			a(speed);
		}
		if (input.v(20)) {
			speed = speed * 1.1f;
			a(speed);
		}
	}

	public void setBulletImage(d_2 bulletImage) {
		this.bulletImage = bulletImage;
	}

	

}
