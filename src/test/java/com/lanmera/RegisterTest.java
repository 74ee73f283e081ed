/*
 * Submits the register form twice. Mismatched passwords must keep RegisterScreen on top and raise
 * the not-same toast. Matching passwords must lead on to role creation.
 */
package com.lanmera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;

import com.xgame91.R;
import uilayout.login.CreateRoleScreen;
import uilayout.login.MainMenuScreen;
import uilayout.login.RegisterScreen;

/** Registering checks the fields, then creates the account and asks for a role. */
public class RegisterTest extends GameRun {
	@Test
	public void registeringAnAccountLeadsToCreatingARole() throws Exception {
		untilPage(MainMenuScreen.class);
		click(R.id.mainMenuRegBut);
		untilPage(RegisterScreen.class);
		type(R.id.userId, "bob");
		type(R.id.password, "secret");
		type(R.id.passwordReset, "other");
		click(R.id.commit);
		// Runs the queued UI work of the click so the page check sees its outcome.
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(RegisterScreen.getInstance(), activity.currentPage);
		assertEquals(activity.getString(R.string.login_error_04_password_not_same), toast());

		type(R.id.passwordReset, "secret");
		click(R.id.commit);
		untilPage(CreateRoleScreen.class);
		// A server list of one entry shows that registering also fetched the list on the way to
		// role creation.
		assertEquals(1, game.menuScene.servers.length);
	}
}
