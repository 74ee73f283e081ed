package uilayout.fight;

import android.view.View;

final class ClickRestartListener implements View.OnClickListener {
	private PveInfoPage fight;

	ClickRestartListener(PveInfoPage dataSource) {
		this.fight = dataSource;
	}

	@Override
	public final void onClick(View v) {
		// The fight button asks for confirmation before the challenge starts.
		PveInfoPage.confirmChallenge(fight);
	}
}
