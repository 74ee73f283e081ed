/*
 * Click handler for the hall's exit button that hides the HeroHallPage it was built with.
 */
package uilayout;

import android.view.View;

/**
 * 离开按钮监听
 * 
 */
final class ExitClickListener implements View.OnClickListener {
	private HeroHallPage heroHallPage;

	ExitClickListener(HeroHallPage heroHallPage) {
		this.heroHallPage = heroHallPage;
	}

	@Override
	public final void onClick(View arg0) {
		heroHallPage.hide();
	}
}
