/*
 * Editor-action handler for the send board's input; returning false leaves every action to the
 * field's default handling.
 */
package uilayout.board;

import android.view.KeyEvent;
import android.widget.TextView;

final class EditorActionListener implements TextView.OnEditorActionListener {
	private SendMessageBoard owner;
	
	EditorActionListener(SendMessageBoard owner) {
		this.owner = owner;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}
}
