/*
 * Moves a projectile once per update for at most 35 updates. Each live update calls a(), then
 * hands the bullet to h().c when h().R().b(j()) fails or when b(Enemy.class) returns an Enemy,
 * which then takes 100 damage.
 */
package org.obvorio.test;

import org.obvorio.framework.android.game.a.a.d_2;
import org.obvorio.framework.android.game.a.a.a.a.i;
import org.obvorio.framework.android.game.a.a.a.a.q;

class Bullet extends i {

	private GameScene scene;
	
	private int damage = 100;

	private int lifetime = 35;
	
	public Bullet(GameScene game, q startPosition,
			d_2 image, int direction) {
		super(startPosition);
		this.scene = game;
		b(image);
		b(direction);
		a(new q(direction, 7f));
		c(50);
	}
	
	public void a(long elapsedTime) {
		if (lifetime <= 0) {
			h().c(this);
			return;
		}
		a();
		// 越界时删除子弹
		if (!h().R().b(j())) {
			h().c(this);
		} else {
			Enemy core = (Enemy) b(Enemy.class);
			if (core != null) {
				h().c(this);
				core.takeDamage(damage);
			}
			// Only updates that pass the bounds check without a hit count toward the 35.
			lifetime--;
		}
	}
}
