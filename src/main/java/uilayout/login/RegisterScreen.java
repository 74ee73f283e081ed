/*
 * Registration card holding user id, password and repeated-password fields, plus clear, exit and
 * commit buttons. A lazily created single instance inflates its layout in the constructor but
 * binds views and listeners only on the first onShown, guarded by userIdField being null, so the
 * public fields stay null until the card has been shown once. Clear empties the three fields, and
 * commit hands off to the menu scene's submitRegister. Exit, or any other call to hide, switches
 * the menu scene to state 0.
 */
package uilayout.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;
import uilayout.CardView;

public final class RegisterScreen extends CardView {
	private ImageButton exitButton;
	private View.OnClickListener exitListener;
	public EditText passwordField;
	public EditText passwordRepeatField;
	private byte state3;
	public EditText userIdField;
	private static RegisterScreen instance;

	public RegisterScreen() {
		super(R.layout.register_ui);
		this.state3 = 0;
		// Created here but attached to the exit button only on the first show.
		this.exitListener = new ExitRegisterListener(this);
	}

	public static RegisterScreen getInstance() {
		if (instance == null) {
			instance = new RegisterScreen();
		}
		return instance;
	}

	@Override
	public final void onShown() {
		super.onShown();
		// Runs once: after the first show userIdField is set, so later shows skip rebinding and no
		// listener is attached twice.
		if (this.userIdField == null) {
			this.userIdField = (EditText) this.rootView.findViewById(R.id.userId);
			this.passwordField = (EditText) this.rootView.findViewById(R.id.password);
			this.passwordRepeatField = (EditText) this.rootView.findViewById(R.id.passwordReset);
			TextView userIdTitle = (TextView) this.rootView.findViewById(R.id.register_userid_title);
			TextView passwordTitle = (TextView) this.rootView.findViewById(R.id.register_password_title);
			TextView repeatTitle = (TextView) this.rootView.findViewById(R.id.register_pw_repeat_title);
			userIdTitle.getPaint().setFakeBoldText(true);
			passwordTitle.getPaint().setFakeBoldText(true);
			repeatTitle.getPaint().setFakeBoldText(true);

			ImageButton clearButton = (ImageButton) this.rootView.findViewById(R.id.clear);
			clearButton.setOnClickListener(new ClearFieldsListener(this));

			this.exitButton = (ImageButton) this.rootView.findViewById(R.id.register_exit_btn);
			this.exitButton.setOnClickListener(this.exitListener);

			ImageButton commitButton = (ImageButton) this.rootView.findViewById(R.id.commit);
			commitButton.setOnClickListener(new CommitClickListener(this));

			this.userIdField.setOnTouchListener(new UserIdTouchListener(this));
			this.passwordField.setOnTouchListener(new PasswordTouchListener(this));
			this.passwordRepeatField
					.setOnTouchListener(new PasswordRepeatTouchListener(this));
		}

	}

	@Override
	public final void hide() {
		GameScreen.instance.menuScene.changeState(0);
	}
}
