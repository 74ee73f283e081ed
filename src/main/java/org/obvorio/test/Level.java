/*
 * Sets up a round in e(). It takes game.ae(), calls a(e_2.class) on it, then adds a Player, eight
 * Enemy objects at fixed points and a FireButton. Positions mix the width and height passed from
 * GameScene with the constants 70 and 300.
 */
package org.obvorio.test;

import org.obvorio.framework.android.game.a.a.d_2;
import org.obvorio.framework.android.game.a.a.a.e_2;

final class Level extends e_2 {

	/**
	 * Package-visible so that FireButton can reach the scene.
	 */
	final GameScene game;

	private d_2 playerImage;

	private d_2 bulletImage;

	private d_2 enemyImage;

	private int width;

	private int height;

	Level(GameScene game, String path, d_2 playerImage, d_2 bulletImage,
			d_2 enemyImage, int w, int h) {
		super(path);
		this.game = game;
		this.playerImage = playerImage;
		this.bulletImage = bulletImage;
		this.enemyImage = enemyImage;
		this.width = w;
		this.height = h;
	}

	public void e() {
		org.obvorio.framework.android.game.a.a.a.a.d_2 cores = game.ae();
		cores.a(e_2.class);
		// 玩家飞机
		Player player = new Player(game, playerImage);
		// Must be set before the Player can fire, because each Bullet is built from this image.
		player.setBulletImage(bulletImage);
		player.accelerate(0, 0.05);
		cores.b(player);
		cores.a(player);
		//四个方位
		cores.a(new Enemy(game, enemyImage), width, height);
		cores.a(new Enemy(game,enemyImage), width, 70);
		cores.a(new Enemy(game,enemyImage), 70, height);
		cores.a(new Enemy(game,enemyImage), 70, 70);
		cores.a(new Enemy(game,enemyImage), 70,height);
		cores.a(new Enemy(game,enemyImage), 300, 70);
		cores.a(new Enemy(game,enemyImage), 300,height);
		cores.a(new Enemy(game,enemyImage),width, 300);
		FireButton b = new FireButton(this,"assets/b2.png");
		b.a(false);
		// The button goes at x 10 and at 70 less than this level's b() value.
		cores.a(b, 10, b() - 70);
	}
}
