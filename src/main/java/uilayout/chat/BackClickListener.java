/*
 * Click handler that hides the owning chat board whenever the view is tapped.
 */
package uilayout.chat;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	private ChatBoardView screen;
	
    BackClickListener(ChatBoardView owner) {
    	screen = owner;
    }

	@Override
	public void onClick(View view) {
    	screen.hide();		
	}

}
