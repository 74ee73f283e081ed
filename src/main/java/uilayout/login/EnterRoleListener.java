/*
 * Enter-button handler for CreateRoleScreen. It copies the typed nickname and the gender into the
 * screen, then moves on only when the name is usable.
 */
package uilayout.login;

import android.view.View;

import com.lanmera.GameScreen;
import com.xgame91.R;

final class EnterRoleListener implements View.OnClickListener {
	private CreateRoleScreen owner;

	EnterRoleListener (CreateRoleScreen screen) {
		this.owner = screen;
	}

	@Override
	public final void onClick (View v) {
		this.owner.nickName = this.owner.nickNameField.getText().toString();
		// 0 when the female box is checked, 1 otherwise.
		this.owner.gender = this.owner.femaleBox.isChecked() ? 0 : 1;
		// Rejects only the empty string and a single space.
		if (this.owner.nickName.length() != 0 && !this.owner.nickName.equals(" ")) {
			GameScreen.instance.menuScene.onServerSelected();
		} else {
			GameScreen.instance.showMessageRes(R.string.error_username_null);
		}
	}
}
