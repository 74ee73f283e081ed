/*
 * Forwards clear-button clicks to the owner's onClear, which each board subclass overrides.
 */
package uilayout.board;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {
	private MessageBoardScreen owner;
	
	ClearClickListener(MessageBoardScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.onClear();
	}
}
