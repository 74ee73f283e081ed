/*
 * Touch listener that returns true for every event, so all touches on the chat board layout it is
 * attached to are consumed.
 */
package uilayout.chat;

import android.view.MotionEvent;
import android.view.View;

final class TouchBlocker implements View.OnTouchListener {

	private ChatBoardView board;

	TouchBlocker(ChatBoardView chatboardview) {
		board = chatboardview;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent) {
		return true;
	}

}
