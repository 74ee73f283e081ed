/*
 * Click handler for the hall's reward button that sends sendFlagRequest(0) through the world scene
 * on each click.
 */
package uilayout;

import android.view.View;

import com.lanmera.GameScreen;

/**
 * 领取奖励按钮监听
 * 
 */
final class GetRewardClickListener implements View.OnClickListener {
	private HeroHallPage heroHallPage;

	GetRewardClickListener(HeroHallPage heroHallPage) {
		this.heroHallPage = heroHallPage;
	}

	@Override
	public final void onClick(View arg0) {
		GameScreen.instance.worldScene.sendFlagRequest(0);
	}
}
