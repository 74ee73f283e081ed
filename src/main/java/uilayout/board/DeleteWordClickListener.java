/*
 * Delete-button handler for one row; the value it holds is the skillId MessageAdapter passes, not
 * a row position, and it goes to controller.deleteWord.
 */
package uilayout.board;

import android.view.View;

import com.lanmera.GameScreen;

final class DeleteWordClickListener implements View.OnClickListener {
	private MessageAdapter screen;
	private int position;
	
	DeleteWordClickListener(MessageAdapter screen, int position) {
		this.screen = screen;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		GameScreen.instance.controller.deleteWord(this.position);
	}
}
