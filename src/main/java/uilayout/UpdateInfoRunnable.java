/*
 * Runnable posted by HeroHallPage.onShown that copies the page's stored numbers and time into its
 * text views. It relies on onShown having found the views first, and descText receives level.
 */
package uilayout;

/**
 * 更新界面信息
 * 
 */
final class UpdateInfoRunnable implements Runnable {
	private HeroHallPage heroHallPage;

	UpdateInfoRunnable(HeroHallPage heroHallPage) {
		this.heroHallPage = heroHallPage;
	}

	@Override
	public final void run() {
		heroHallPage.rankText.setText(heroHallPage.rank + "");
		heroHallPage.expText.setText(heroHallPage.exp + "");
		heroHallPage.silverText.setText(heroHallPage.silver + "");
		heroHallPage.scoreText.setText(heroHallPage.score + "");
		heroHallPage.descText.setText(heroHallPage.level + "");
		heroHallPage.timeView.setText(heroHallPage.timeValue);
	}
}
