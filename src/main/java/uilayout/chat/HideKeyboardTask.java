/*
 * Runnable that hides the soft keyboard attached to the chat board's input field, using that
 * field's window token and no extra flags.
 */
package uilayout.chat;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.lanmera.GameScreen;

final class HideKeyboardTask implements Runnable {
	private ChatBoardView screen;
	
    HideKeyboardTask(ChatBoardView owner) {
    	screen = owner;
    }

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager)GameScreen.instance.activity.getSystemService(Context.INPUT_METHOD_SERVICE);

		imm.hideSoftInputFromWindow(screen.inputText.getWindowToken(), 0);
	}

}
