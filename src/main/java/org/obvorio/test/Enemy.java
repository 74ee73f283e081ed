/*
 * A target whose health starts at image.d() and drops with each takeDamage call. The first drop to
 * zero or below sets dead and calls h().c(this); after that, hits and a() calls stop.
 */
package org.obvorio.test;

import org.obvorio.framework.android.game.a.b_2;
import org.obvorio.framework.android.game.a.a.d_2;
import org.obvorio.framework.android.game.a.a.a.a.i;
import org.obvorio.framework.android.game.a.a.a.a.q;

class Enemy extends i {

	private int health;

	private boolean dead;

	private GameScene scene;

	public Enemy(GameScene scene, d_2 image) {
		super(new q(b_2.d.nextInt(360), 2));
		this.scene = scene;
		health = image.d();
		b(image);
		c(50);
	}

	/**
	 * 对象被击中时触发
	 * 
	 * @param damage
	 */
	public void takeDamage(int damage) {
		if (dead) {
			return;
		}
		// With 250 health and 100-damage bullets, health goes 150, then 50, then -50 on the third
		// hit.
		health -= damage;
		if (health <= 0 && !dead) {
			dead = true;
			h().c(this);
		}
	}

	

	public void a(long elapsedTime) {
		if (!dead) {
			a();
		}
	}
}
