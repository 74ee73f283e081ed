package uilayout.fight;

import android.view.View;

final class ClickRestartListener implements View.OnClickListener {
	private PveInfoPage fight;

	ClickRestartListener(PveInfoPage dataSource) {
		this.fight = dataSource;
	}

	@Override
	public final void onClick(View v) {
		// Delegates to resume; unlike PauseButtonListener, no timing fields change here.
		fight.resume();
	}
}
