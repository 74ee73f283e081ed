/*
 * Toggles a PVE page's pause on each click. While firstRun is true, a click stamps lastTickTime
 * and clears the flag; the next click shifts startTime by the paused span. Each click also swaps
 * the button image.
 */
package uilayout.fight;

import android.view.View;

final class PauseButtonListener implements View.OnClickListener {
	private PveInfoPage fight;

	PauseButtonListener(PveInfoPage dataSource) {
		this.fight = dataSource;
	}

	@Override
	public final void onClick(View v) {
		if (fight.firstRun) {
			fight.lastTickTime = System.currentTimeMillis();
			fight.firstRun = false;
			fight.pauseButton
					.setImageResource(com.xgame91.R.drawable.btn_text_jixu);
		} else {
			// A pause at 10000 ms and a resume at 13000 ms move startTime 3000 ms later.
			fight.startTime += System.currentTimeMillis() - fight.lastTickTime;
			fight.firstRun = true;
			fight.pauseButton
					.setImageResource(com.xgame91.R.drawable.btn_text_zanting);
		}
	}
}
