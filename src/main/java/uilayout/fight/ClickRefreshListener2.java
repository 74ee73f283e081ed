/*
 * Click handler that hides the owning fight result page, whichever view was clicked.
 */
package uilayout.fight;

import android.view.View;

final class ClickRefreshListener2 implements View.OnClickListener {
	private FightResultPage owner;

	ClickRefreshListener2(FightResultPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.hide();
	}
}
