/*
 * Implements a_2 for the hall's buy confirmation: a() sends sendMailRead through the world scene,
 * and b() does nothing.
 */
package uilayout;

import com.lanmera.GameScreen;

import org.obvorio.framework.android.game.a.a_2;

/**
 * 购买回调，进行购买请求
 * 
 */
final class BuyConfirmCallback implements a_2 {
	private HeroHallPage heroHallPage;

	BuyConfirmCallback(HeroHallPage heroHallPage) {
		this.heroHallPage = heroHallPage;
	}

	@Override
	public final void a() {
		// 进入购买请求
		GameScreen.instance.worldScene.sendMailRead();
	}

	@Override
	public final void b() {

	}

}
