/*
 * Click handler that asks the PVE page it holds to show its number input.
 */
package uilayout.fight;

import android.view.View;

final class ClickPauseListener implements View.OnClickListener {
	private PveInfoPage fight;

	ClickPauseListener(PveInfoPage dataSource) {
		this.fight = dataSource;
	}

	@Override
	public final void onClick(View v) {
		fight.showNumberInput();
	}
}
