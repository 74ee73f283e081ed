package com.lanmera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;

import com.xgame91.R;
import uilayout.CardView;
import uilayout.login.MainMenuScreen;
import uilayout.login.RegisterScreen;

/** MainActivity's pages over the game view, and its dialogs. */
public class PageStackTest extends GameRun {
	@Test
	public void pagesStackOverTheGameView() throws Exception {
		untilPage(MainMenuScreen.class);
		CardView first = new CardView(R.layout.ui_tips);
		CardView second = new CardView(R.layout.ui_tips);
		assertSame(MainMenuScreen.getInstance(), activity.showPage(first, 0));
		assertSame(first, activity.showPage(second, 0));
		assertSame(first, activity.showPage(second, 1));
		assertSame(activity.getGameFrame(), first.rootView.getParent());

		// Back to a page lower in the stack: the pages over it close.
		activity.showPage(first, 0);
		assertSame(first, activity.currentPage);
		assertNull(second.rootView.getParent());
		assertFalse(second.isShowing);

		// A hidden page leaves the screen on the next frame.
		first.hide();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
		assertSame(MainMenuScreen.getInstance(), activity.currentPage);
		assertNull(first.rootView.getParent());

		// A screen takes the place of the page on top, which it keeps as its child page.
		activity.showScreen(RegisterScreen.getInstance());
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(RegisterScreen.getInstance(), activity.currentPage);
		assertNull(MainMenuScreen.getInstance().rootView.getParent());
		assertSame(MainMenuScreen.getInstance(), RegisterScreen.getInstance().childPage);

		Dialog dialog = activity.createDialog(new TextView(activity));
		dialog.show();
		assertTrue(activity.isDialogShowing());
		MainActivity.closeDialogs();
		assertFalse(dialog.isShowing());
		assertEquals(0, MainActivity.readIntText(new TextView(activity)));
	}
}
