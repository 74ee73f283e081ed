/*
 * Starts the game in a(): after l(), it sets c(false), installs a new GameScene, sets e(false) and
 * d(true), then calls m().
 */
package org.obvorio.test;

import org.obvorio.framework.android.game.LGameAndroid2DActivity;

public class Main extends LGameAndroid2DActivity {

    @Override
    public final void a() {
    	this.l();		
        // 游戏显示模式
        this.c(false);
     
        a(new GameScene());
        // 不显示logo
        this.e(false);
        // 游戏背景为透明
        d(true);
        this.m();
    }

}
