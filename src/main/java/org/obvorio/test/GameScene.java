/*
 * Builds the scene in c(): a backdrop sized ah() by ai(), three images, and a Level. The Level is
 * centred against the backdrop and added to it, and the backdrop is then added to the scene.
 * a(b_2) draws the text test1 at 20, 80.
 */
package org.obvorio.test;

import org.obvorio.framework.android.game.a.a.a_2;
import org.obvorio.framework.android.game.a.a.d_2;
import org.obvorio.framework.android.game.a.a.e_2;
import org.obvorio.framework.android.game.a.a.i;
import org.obvorio.framework.android.game.a.a.d.b_2;
import org.obvorio.framework.android.game.c.c_2;

public final class GameScene extends e_2 {

	
	public void a(b_2 g) {
		g.a("test1", 20, 80, new a_2(0xffffff), new a_2(0xff0000), 1);
	}

	
	public void a(i e) {

	}

	
	public void c() {
		// 屏蔽加载界面
		g(true);
	
		int w = ah();
		int h = ai();
		org.obvorio.framework.android.game.a.a.a.a.d_2 back = new org.obvorio.framework.android.game.a.a.a.a.d_2(w, h, false);
		back.b("assets/back.png");
		// Level uses these reduced sizes as its far enemy coordinates and 70 as the near ones, so
		// ah() of 480 gives enemy x values of 70, 300 and 410.
		w = w - 70;
		h = h - 70;
		// 玩家飞机对象
		d_2 corePlane = c_2.b("assets/a1.png");
		// 敌人图像
		d_2 otherPlane = c_2.a("assets/e1.png",68, 68);
		// 子弹
		d_2 otherBullet = c_2.a("assets/f1.png",40, 20);
		Level level = new Level(this, "assets/b1.png", corePlane, otherBullet, otherPlane,
				w, h);
		// 将游戏逻辑注入背景中(持续运行)
		int x = back.a() / 2 - level.a() / 2;
		int y = back.b() / 2 - level.b() / 2;
		level.b(x, y);
		back.a(level);

		// 将背景加入Actor中(非持续运行)
		a(back);

	}

}
