package uilayout.chat;

import android.view.animation.Animation;

final class ScreenAnimationListener implements Animation.AnimationListener {
	private ChatBoardView screen;
	
    ScreenAnimationListener(ChatBoardView owner) {
   		screen = owner;
    }

	@Override
	public void onAnimationEnd(Animation animation) {
    	// The slide-out has ended: the board goes to its hidden state. Start and repeat need nothing.
    	ChatBoardView.showChatBoard();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {		
	}

	@Override
	public void onAnimationStart(Animation animation) {		
	}

}
