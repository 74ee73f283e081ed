/*
 * Main menu login panel: a single lazily created CardView whose widgets are looked up from
 * rootView and wired up once, on the first onShown. The listener classes in this package keep a
 * reference back to it and read or write its package fields, such as serverAddress, the debug
 * checkboxes and rememberChecked. Each onShown also syncs the sound checkbox and hides the choice
 * buttons. connectToServer restarts the game's network session against a given address.
 */
package uilayout.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;
import ndplatform.LoginChecker;
import uilayout.CardView;

/**
 * 游戏主菜单界面类。
 */
public final class MainMenuScreen extends CardView{
	public EditText userIdEdit;
	public EditText passwordEdit;
	String serverAddress;
	CheckBox internalCheckBox;
	CheckBox externalCheckBox;
	
	public boolean rememberChecked;
	private CheckBox rememberCheckBox;
	private CheckBox soundCheckBox;
	private CompoundButton.OnCheckedChangeListener soundListener = new SoundCheckListener(this);
	
	private ImageView logoView;
	public static ImageButton loginButton;
	public static boolean loginReady=false;
	
	private ImageButton choiceButtons[];
	
	// 设置调试
	public boolean debugMode = false;
	private static MainMenuScreen instance;
	
	/**
	 * Order matters here. The wait state begins and the old session stops. Then the server is set
	 * with the account name, TLS flag and the connection type picked by serverIndex. Only after
	 * that does a new session start on that address.
	 */
	public static void connectToServer(String address) {
		GameScreen.instance.beginNetworkWait();

		GameScreen.instance.netClient.stopSession();

		GameScreen.instance.netClient.setServer(address,
				GameScreen.accountName, GameScreen.useTls,
				GameScreen.connectionTypes[GameScreen.serverIndex]);

		GameScreen.instance.netClient.startSession();
	}

    /**
     * Stores the index as the cursor state and disables only the button at that index. With two
     * buttons, index 1 leaves button 0 enabled and button 1 disabled.
     */
    void selectChoice(int index) {
    	GameScreen.setCursorState(index);
    	for (int i = 0; i < choiceButtons.length; i++) {
    		boolean enabled = index != i;
    		choiceButtons[i].setEnabled(enabled);
    	}
    }
    
	public MainMenuScreen() {
		super(R.layout.main_menu);
	}
	
	/**
	 * Creates the screen on the first call and returns that same object afterwards.
	 */
	public static MainMenuScreen getInstance(){
		if(instance==null){
			instance=new MainMenuScreen();
		}
		return instance;
	}

	@Override
	public void onShown() {
		super.onShown();
		
		// userIdEdit is null only before the first show, so this block wires the widgets once.
		// Later shows skip it and keep any text typed since.
		if(userIdEdit==null){
			ImageButton reg=(ImageButton)rootView.findViewById(R.id.mainMenuRegBut);
			reg.setVisibility(View.INVISIBLE);
			reg.setOnClickListener(new RegisterClickListener(this));
			
			TextView us=(TextView)rootView.findViewById(R.id.login_user_name_edit_title);
			TextView ps=(TextView)rootView.findViewById(R.id.login_password_edit_title);
			us.getPaint().setFakeBoldText(true);
			ps.getPaint().setFakeBoldText(true);
			loginButton=(ImageButton)rootView.findViewById(R.id.mainMenuloginBut);
			if(!LoginChecker.isLoggedIn(GameScreen.instance.activity)){
				loginButton.setImageResource(R.drawable.nine_one_login);
			}
			else{
				loginButton.setImageResource(R.drawable.btn_text_denglu);
			}
			loginReady=true;
			loginButton.setOnClickListener(new LoginClickListener(this));
			
			rememberCheckBox=(CheckBox)rootView.findViewById(R.id.checkBox);
			rememberCheckBox.setOnCheckedChangeListener(new RememberCheckListener(this));
			
			userIdEdit=(EditText)rootView.findViewById(R.id.login_userId);
			passwordEdit=(EditText)rootView.findViewById(R.id.login_passWord);
			rememberCheckBox=(CheckBox)rootView.findViewById(R.id.checkBox);
			// The server checkboxes are looked up only in debug mode, so outside it they stay
			// null. LoginClickListener reads them only under the same flag.
			if (debugMode){
				externalCheckBox=(CheckBox)rootView.findViewById(R.id.waiCheckBox);
				internalCheckBox=(CheckBox)rootView.findViewById(R.id.neiCheckBox);

				//内外服选择
				externalCheckBox.setVisibility(View.VISIBLE);
				internalCheckBox.setVisibility(View.VISIBLE);
			}
			
			logoView=(ImageView)rootView.findViewById(R.id.nineOneimg);
			userIdEdit.setOnTouchListener(new UserIdTouchListener2(this));
			
			passwordEdit.setOnTouchListener(new PasswordTouchListener2(this));
			
			userIdEdit.setText(GameScreen.instance.menuScene.savedAccount);
			passwordEdit.setText(GameScreen.instance.menuScene.savedPassword);
			rememberCheckBox.setChecked(GameScreen.instance.menuScene.rememberPassword);
			
			logoView.setVisibility(View.VISIBLE);
			rememberCheckBox.setVisibility(View.INVISIBLE);
			
			LinearLayout ll=(LinearLayout)rootView.findViewById(R.id.login_password_linear);
			ll.setVisibility(View.INVISIBLE);
			ll=(LinearLayout)rootView.findViewById(R.id.login_user_name_linear);
			ll.setVisibility(View.INVISIBLE);
		}
		
        // The listener is attached before the box is synced to GameScreen.musicEnabled below. So
        // when that sync changes the box, it also sets music and effects to that value.
        if (soundCheckBox == null) {
        	soundCheckBox = (CheckBox)rootView.findViewById(R.id.main_menu_sound_checkbox);

        	// 安装事件监听器。
        	soundCheckBox.setOnCheckedChangeListener(soundListener);
        }

        // 初始化选项。
        soundCheckBox.setChecked(GameScreen.musicEnabled);
		
        // Built once: both button ids are looked up, each button gets a listener holding its own
        // index, and choice 0 starts selected.
        if (choiceButtons == null) {
        	final int choiceIds[] = {
        			R.id.main_menu_choice_1,
        			R.id.main_menu_choice_2,
        	};
        	final int n = choiceIds.length;
        	choiceButtons = new ImageButton[n];
        	for (int i = 0; i < n; i++) {
        		choiceButtons[i] = (ImageButton)rootView.findViewById(choiceIds[i]);
        		choiceButtons[i].setOnClickListener(new ChoiceClickListener(this, i));
        	}

        	// 初始化选项。
        	selectChoice(0);
        }
        
        // On every show all choice buttons are set to GONE, so they take no layout space, though
        // selectChoice still sets their enabled state.
        for (int i = 0; i < choiceButtons.length; i++) {
        	choiceButtons[i].setVisibility(View.GONE);
        }
	}

	@Override
	public void hide() {
		// Hiding closes the activity's panel instead of changing this view directly.
		GameScreen.instance.activity.closePanel();
	}
}
