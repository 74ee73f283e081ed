/*
 * Click handler that hides the owning map panel, whichever view was clicked.
 */
package uilayout.fight;

import android.view.View;

final class ClickRefreshListener implements View.OnClickListener {
	private PveMapPanel owner;

	ClickRefreshListener(PveMapPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.hide();
	}
}
