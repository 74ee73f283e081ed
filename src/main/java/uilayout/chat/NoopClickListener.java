/*
 * Click handler for the title area that does nothing, so taps on the title have no effect.
 */
package uilayout.chat;

import android.view.View;

final class NoopClickListener implements View.OnClickListener {

	private ChatBoardView board;

	NoopClickListener(ChatBoardView chatboardview) {
		board = chatboardview;
	}

	@Override
	public final void onClick(View view) {
	}

}
