/*
 * Callback pair: a() opens the owner's playerName as a URI through a VIEW intent when it is
 * non-empty, then closes dialogs, and b() closes dialogs only when the task's flag is set.
 */
package app.battle;

import android.content.Intent;
import android.net.Uri;
import com.lanmera.GameScreen;
import com.lanmera.MainActivity;

final class LinkClickHandler implements org.obvorio.framework.android.game.a.a_2 {
	private StringArrayTask screen;

	LinkClickHandler(StringArrayTask activity) {
		this.screen = activity;
 	}

	@Override
 	public final void a() {
		if (this.screen.owner.playerName != null && this.screen.owner.playerName.length() > 0) {
			Uri uri = Uri.parse(this.screen.owner.playerName);
			Intent intent = new Intent("android.intent.action.VIEW", uri);
			GameScreen.instance.activity.startActivity(intent);
		}

		// Runs whether or not a link was opened.
		MainActivity.closeDialogs();
	}

	@Override
	public final void b() {
 		if(this.screen.flag) {
 			MainActivity.closeDialogs();
		}
	}
}
