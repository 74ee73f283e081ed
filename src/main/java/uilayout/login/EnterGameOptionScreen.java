/*
 * Shows the server chosen for entering the game and offers enter, exit and other buttons, each
 * wired to a small listener in this package. A lazily created single instance fills in the server
 * name from the menu scene's selected server whenever it is shown. It does so again when message 0
 * is posted, which ServersListScreen does after the player picks a different server. Hiding it
 * switches the menu scene to state 0.
 */
package uilayout.login;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.battle.LoginScreen;
import com.lanmera.GameScreen;
import com.xgame91.R;
import uilayout.CardView;

public final class EnterGameOptionScreen extends CardView {
	private ImageButton enterButton;
	private View.OnClickListener enterListener;
	private ImageButton exitButton;
	private View.OnClickListener exitListener;
	private ImageButton otherButton;
	private View.OnClickListener otherListener;
	private TextView serverNameView;
	private static EnterGameOptionScreen instance;

	public EnterGameOptionScreen() {
		super(R.layout.ui_enter_game_option);
		this.enterListener = new ConfirmServerListener(this);
		this.exitListener = new BackServerListener(this);
		this.otherListener = new ServerOtherListener(this);
		this.serverNameView = (TextView) this.rootView.findViewById(R.id.enter_game_option_server_name);
		this.enterButton = (ImageButton) this.rootView.findViewById(R.id.enter_game_option_enter_btn);
		this.exitButton = (ImageButton) this.rootView.findViewById(R.id.enter_game_option_exit_btn);
		this.otherButton = (ImageButton) this.rootView.findViewById(R.id.enter_game_option_other_btn);
		this.enterButton.setOnClickListener(this.enterListener);
		this.exitButton.setOnClickListener(this.exitListener);
		this.otherButton.setOnClickListener(this.otherListener);
	}

	/**
	 * Shared instance, built together with its layout on the first call.
	 */
	public static EnterGameOptionScreen getInstance() {
		if (instance == null) {
			instance = new EnterGameOptionScreen();
		}
		return instance;
	}

	private void refreshServerName() {
		SpannableStringBuilder label = LoginScreen
				.buildServerLabel(GameScreen.instance.menuScene.selectedServer);
		this.serverNameView.setText(label);
	}

	@Override
	public final void onShown() {
		super.onShown();
		this.refreshServerName();
	}

	@Override
	public final void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
		// Message 0 re-reads the selected server, so a change made on the server list shows up
		// without showing this card again.
		switch (msg.what) {
			case 0:
				this.refreshServerName();
			default:
		}
	}

	@Override
	public final void hide() {
		GameScreen.instance.menuScene.changeState(0);
	}
}
