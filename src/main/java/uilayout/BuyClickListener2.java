/*
 * Click handler that builds a new BuyConfirmCallback for the page on every click and passes it,
 * with the page's actionText, to the activity's showConfirmDialog.
 */
package uilayout;

import android.view.View;

import com.lanmera.GameScreen;

/**
 * 购买按钮监听
 * 
 */
final class BuyClickListener2 implements View.OnClickListener {
	private HeroHallPage heroHallPage;

	BuyClickListener2(HeroHallPage heroHallPage) {
		this.heroHallPage = heroHallPage;
	}

	@Override
	public final void onClick(View arg0) {
		BuyConfirmCallback callback = new BuyConfirmCallback(heroHallPage);
		GameScreen.instance.activity.showConfirmDialog(callback, heroHallPage.actionText);
	}
}
