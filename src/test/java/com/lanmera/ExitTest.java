/*
 * Presses back twice from the main menu. The first prompt is answered with cancel, which must
 * close the dialog and leave the activity running. The second prompt is answered with OK.
 */
package com.lanmera;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;

import com.xgame91.R;
import uilayout.login.MainMenuScreen;

/** The back key on the login screen asks whether to quit; cancel stays, OK ends the game. */
public class ExitTest extends GameRun {
	@Test
	public void backOnTheLoginScreenAsksAndQuits() throws Exception {
		untilPage(MainMenuScreen.class);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isDialogShowing());
		click(R.id.second_confirm_btn_cancel);
		assertFalse(activity.isDialogShowing());
		assertFalse(activity.isFinishing());

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		click(R.id.second_confirm_btn_ok);
		// Drains the main looper so the work queued by the OK click runs before isFinishing is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
