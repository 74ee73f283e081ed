/*
 * On click, stamps lastTickTime with the current time and clears firstRun, then calls
 * PveInfoPage.confirmAutoExit with the page.
 */
package uilayout.fight;

import android.view.View;

final class ResumeButtonListener implements View.OnClickListener {
	private PveInfoPage fight;

	ResumeButtonListener(PveInfoPage dataSource) {
		this.fight = dataSource;
	}

	@Override
	public final void onClick(View v) {
		fight.lastTickTime = System.currentTimeMillis();
		fight.firstRun = false;
		PveInfoPage.confirmAutoExit(fight);
	}
}
