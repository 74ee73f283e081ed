/*
 * Holds a list row's title and detail text views for reuse.
 */
package uilayout.chat;

import android.widget.TextView;

final class ItemViewHolder {
	TextView titleView;
    TextView detailView;
	private ChatBoardView screen;
	
	ItemViewHolder(ChatBoardView owner) {
		screen = owner;
	}
}
