package uilayout.fight;

import android.view.View;

final class ClickConfirmListener implements View.OnClickListener {
	private PveMapPanel owner;

	ClickConfirmListener(PveMapPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// Confirming enters the map selected on the owning panel; the clicked view is ignored.
		owner.enterSelectedMap();
	}
}
