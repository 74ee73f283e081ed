/*
 * Click handler that hides the given ContinuousFightScreen without sending any world-scene action
 * first.
 */
package uilayout;

import android.view.View;

final class ExitFightListener implements View.OnClickListener {
	ExitFightListener(ContinuousFightScreen _fightScreen) {
		fightScreen = _fightScreen;
	}

	public final void onClick(View view) {
		fightScreen.hide();
	}

	private ContinuousFightScreen fightScreen = null;
}
