/*
 * Holds one message and, when run, shows it in a tips dialog titled with the second_confirm_title
 * string resource.
 */
package uilayout.pet;

import com.lanmera.GameScreen;
import com.xgame91.R;
import uilayout.TipsDialog;

final class MessageTask implements Runnable {
	private PetFosterScreen owner;

	private String message;

	MessageTask(PetFosterScreen petNurse, String message) {
		owner = petNurse;
		this.message = message;
	}

	@Override
	public final void run() {
		TipsDialog.showTips(GameScreen.activity
				.getString(R.string.second_confirm_title), message);
	}
}
