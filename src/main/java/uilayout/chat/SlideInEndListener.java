/*
 * Listener for the chat board's slide-in animation: when the animation ends, the board moves to
 * STATE_SHOWN, the only state from which hide will slide it out.
 */
package uilayout.chat;

import android.view.animation.Animation;

final class SlideInEndListener implements Animation.AnimationListener {

	private ChatBoardView board;

	SlideInEndListener(ChatBoardView chatboardview) {
		board = chatboardview;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		board.setState(ChatBoardView.STATE_SHOWN);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

}
