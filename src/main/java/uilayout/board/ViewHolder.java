/*
 * Holds one row's text and delete button, stored by MessageAdapter as the row's tag so reused rows
 * skip the view lookups.
 */
package uilayout.board;

import android.widget.ImageButton;
import android.widget.TextView;

final class ViewHolder {
	TextView messageText;
	ImageButton deleteButton;
	private MessageBoardScreen owner;
	
	ViewHolder(MessageBoardScreen owner) {
		this.owner = owner;
	}
}
