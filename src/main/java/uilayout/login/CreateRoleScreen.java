/*
 * Builds and drives the role-creation card. A lazily created single instance binds the layout's
 * nickname field, its female and male check boxes with matching portrait icons, and its random,
 * enter, exit and other buttons to small listener classes that call back into it. Every gender
 * listener funnels into setGender, which keeps the two check boxes mutually exclusive, and the
 * constructor starts with female selected. Server-name and nickname updates arrive as posted
 * messages (what 0 and 1), so the text views are changed inside onMessageReceived. Leaving the
 * card switches the menu scene to state 0.
 */
package uilayout.login;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.battle.LoginScreen;
import com.lanmera.GameScreen;
import com.xgame91.R;
import uilayout.CardView;

public final class CreateRoleScreen extends CardView {
	private View.OnClickListener femaleIconListener;
	private View.OnClickListener maleIconListener;
	CheckBox femaleBox;
	private CompoundButton.OnCheckedChangeListener maleCheckListener;
	private CheckBox maleBox;
	private ImageView femaleIcon;
	private ImageView maleIcon;
	public EditText nickNameField;
	private TextView serverNameView;
	private Button randomButton;
	private ImageButton enterButton;
	private ImageButton exitButton;
	private ImageButton otherButton;
	public int gender;
	public String nickName;
	private View.OnClickListener enterListener;
	private View.OnClickListener exitListener;
	private View.OnClickListener otherListener;
	private View.OnClickListener randomListener;
	private CompoundButton.OnCheckedChangeListener femaleCheckListener;
	private static CreateRoleScreen instance;
	/**
	 * Nickname to place in the field when message 1 is received; set it before posting that
	 * message.
	 */
	public String pendingNickName;

	public CreateRoleScreen() {
		super(R.layout.ui_create_role);
		// Starts empty so nickName is non-null before the enter button first copies the field into
		// it.
		this.nickName = "";
		this.otherListener = new OtherButtonListener(this);
		this.femaleIconListener = new FemaleIconListener(this);
		this.maleIconListener = new MaleIconListener(this);
		this.enterListener = new EnterRoleListener(this);
		this.exitListener = new ExitRoleClickListener(this);
		this.randomListener = new ConfirmClickListener(this);
		this.femaleCheckListener = new DirectGenderCheckListener(this);
		this.maleCheckListener = new InverseGenderCheckListener(this);
		this.serverNameView = (TextView) this.rootView.findViewById(R.id.create_role_server_name);
		this.femaleBox = (CheckBox) this.rootView.findViewById(R.id.create_role_checkbox_female);
		this.maleBox = (CheckBox) this.rootView.findViewById(R.id.create_role_checkbox_male);
		this.femaleBox.setOnCheckedChangeListener(this.femaleCheckListener);
		this.maleBox.setOnCheckedChangeListener(this.maleCheckListener);
		this.nickNameField = (EditText) this.rootView.findViewById(R.id.create_role_nick_name_edit);
		this.nickNameField.setOnTouchListener(new RoleNameTouchListener(this));
		this.randomButton = (Button) this.rootView.findViewById(R.id.create_role_random_btn);
		this.randomButton.setOnClickListener(this.randomListener);
		this.enterButton = (ImageButton) this.rootView.findViewById(R.id.create_role_enter_btn);
		this.enterButton.setOnClickListener(this.enterListener);
		this.exitButton = (ImageButton) this.rootView.findViewById(R.id.create_role_exit_btn);
		this.exitButton.setOnClickListener(this.exitListener);
		this.femaleIcon = (ImageView) this.rootView.findViewById(R.id.create_role_icon_female);
		this.maleIcon = (ImageView) this.rootView.findViewById(R.id.create_role_icon_male);
		this.femaleIcon.setOnClickListener(this.femaleIconListener);
		this.maleIcon.setOnClickListener(this.maleIconListener);
		// Default selection is female. Both boxes already have their listeners here, so any
		// callbacks re-enter setGender; this settles because setChecked only notifies on a real
		// change.
		this.setGender(true);
		this.otherButton = (ImageButton) this.rootView.findViewById(R.id.create_role_other_btn);
		this.otherButton.setOnClickListener(this.otherListener);
	}

	/**
	 * Returns the shared screen, constructing it (and so inflating its layout) on the first call
	 * only.
	 */
	public static CreateRoleScreen getInstance() {
		if (instance == null) {
			instance = new CreateRoleScreen();
		}
		return instance;
	}

	/**
	 * Checks exactly one box: true checks female and unchecks male, false does the reverse.
	 * Because the box listeners call back here, unchecking female by hand leads to
	 * setGender(false), and male becomes checked.
	 */
	void setGender(boolean female) {
		this.femaleBox.setChecked(female);
		this.maleBox.setChecked(!female);
	}

	@Override
	public final void onShown() {
		super.onShown();
		this.refreshTitle();
	}

	@Override
	public final void onMessageReceived(Message message) {
		super.onMessageReceived(message);
		switch (message.what) {
			case 0:
				// Message 0 rebuilds the server label from the menu scene's currently selected
				// server.
				SpannableStringBuilder label = LoginScreen.buildServerLabel(
						GameScreen.instance.menuScene.selectedServer);
				this.serverNameView.setText(label);
				break;
			case 1:
				// Message 1 copies pendingNickName into the field.
				this.nickNameField.setText(this.pendingNickName);
			default:
		}
	}

	@Override
	public final void hide() {
		// Hiding does not close this card directly; it asks the menu scene to switch to state 0.
		GameScreen.instance.menuScene.changeState(0);
	}

	/**
	 * Posts message 0 instead of touching the view, so other screens such as ServersListScreen can
	 * call it after a server change.
	 */
	public final void refreshTitle() {
		Message message = new Message();
		message.what = 0;
		this.postMessage(message);
	}

	public final void submitGender() {
		// Female maps to 0 and male to 1, the same encoding EnterRoleListener stores in gender.
		byte selectedGender = (byte) (this.femaleBox.isChecked() ? 0 : 1);
		GameScreen.instance.worldScene.sendBagSort(selectedGender);
	}
}
