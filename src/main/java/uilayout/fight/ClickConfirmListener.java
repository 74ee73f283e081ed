package uilayout.fight;

import android.view.View;

final class ClickConfirmListener implements View.OnClickListener {
	private PveMapPanel owner;

	ClickConfirmListener(PveMapPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// Confirming only resets the owning map panel; the clicked view is ignored.
		owner.reset();
	}
}
