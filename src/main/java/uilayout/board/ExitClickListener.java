/*
 * Hides the owning board when its exit button is clicked.
 */
package uilayout.board;

import android.view.View;

final class ExitClickListener implements View.OnClickListener {
	private MessageBoardScreen owner;
	
	ExitClickListener(MessageBoardScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.hide();
	}
}
