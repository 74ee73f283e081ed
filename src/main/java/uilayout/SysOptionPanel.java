/*
 * Runs the system options panel. Its widgets are looked up and wired on the first onShown, and
 * every showing then reloads the check boxes and seek bars from GameScreen settings and
 * BattleScene flags. Listener objects are created with the panel and attached once, so they stay
 * bound to the single instance from getInstance. The three option boxes are visible only while
 * FlagBits flag 120 is set, and only then are their checked states refreshed.
 */
package uilayout;

import app.battle.BattleScene;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;

import app.slide.FlagBits;

public final class SysOptionPanel extends CardView {
	private static SysOptionPanel instance;
	
	private CheckBox option1Check;
	private SeekBar soundSeekBar;
	private CheckBox soundCheck;
	private SeekBar effectSeekBar;
	private CheckBox effectCheck;
	private CheckBox option2Check;
	private CheckBox option3Check;
	private CheckBox option4Check;
	
	private ImageButton okButton;
	private ImageButton ucManageButton;
	private ImageButton exitButton;
	
	/**
	 * Listeners are matched to widgets by field name, not by class name; for example, soundCheck
	 * gets a VibrationToggleListener and effectCheck a ModeToggleListener.
	 */
	private CompoundButton.OnCheckedChangeListener spareCheckListener = new SoundToggleListener(this);
	private CompoundButton.OnCheckedChangeListener soundCheckListener = new VibrationToggleListener(this);
	private CompoundButton.OnCheckedChangeListener effectCheckListener = new ModeToggleListener(this);
	private CompoundButton.OnCheckedChangeListener option1Listener = new OptionZeroToggleListener(this);
	private CompoundButton.OnCheckedChangeListener option2Listener = new OptionOneToggleListener(this);
	private CompoundButton.OnCheckedChangeListener option3Listener = new OptionTwoToggleListener(this);
	private CompoundButton.OnCheckedChangeListener option4Listener = new FlagToggleListener(this);
	
	private View.OnClickListener okClickListener = new CloseButtonClickListener(this);
	private View.OnClickListener ucManageClickListener = new NoOpClickListener(this);
	private View.OnClickListener exitClickListener = new ConfirmButtonListener(this);
	
	private SeekBar.OnSeekBarChangeListener soundSeekListener = new PriceSeekListener(this);
	private SeekBar.OnSeekBarChangeListener effectSeekListener = new NumberSeekListener(this);
	
	/**
	 * Only sets the layout; widget lookup and wiring wait for the first onShown.
	 */
	public SysOptionPanel() {
		super(R.layout.ui_sys_option);
	}
	
	public static SysOptionPanel getInstance() {
		if (instance == null) {
			instance = new SysOptionPanel();
		}
		return instance;
	}
	
	public void onShown() {
		super.onShown();
		// soundSeekBar marks that setup has run, so this block executes once per panel.
		if (soundSeekBar == null) {
			//初始化UI
			LinearLayout item = (LinearLayout)rootView.findViewById(R.id.sys_option_items);
			
			// The same item layout is inflated twice, giving the music row and the effect row
			// separate copies of the same view ids, so each lookup goes through its own item.
			RelativeLayout item1 = (RelativeLayout)inflateLayout(R.layout.ui_sys_option_sound_item);
			RelativeLayout item2 = (RelativeLayout)inflateLayout(R.layout.ui_sys_option_sound_item);
			TextView v1 = (TextView)item1.findViewById(R.id.sys_option_item_sound_title);
			TextView v2 = (TextView)item2.findViewById(R.id.sys_option_item_sound_title);
			v1.setText(R.string.sys_option_sound_title);
			v2.setText(R.string.sys_option_effect_title);
			soundSeekBar = (SeekBar)item1.findViewById(R.id.sys_option_item_seek_bar);
			effectSeekBar = (SeekBar)item2.findViewById(R.id.sys_option_item_seek_bar);
			
			item.addView(item1);
			item.addView(item2);
			
			soundCheck = (CheckBox)item1.findViewById(R.id.sys_option_item_sound_check_box);
			effectCheck = (CheckBox)item2.findViewById(R.id.sys_option_item_sound_check_box);
			soundCheck.setOnCheckedChangeListener(soundCheckListener);
			effectCheck.setOnCheckedChangeListener(effectCheckListener);
			soundSeekBar.setOnSeekBarChangeListener(soundSeekListener);
			effectSeekBar.setOnSeekBarChangeListener(effectSeekListener);
			
			option1Check = (CheckBox)rootView.findViewById(R.id.sys_option_check_box_1);
			option2Check = (CheckBox)rootView.findViewById(R.id.sys_option_check_box_2);
			option3Check = (CheckBox)rootView.findViewById(R.id.sys_option_check_box_3);
			option4Check = (CheckBox)rootView.findViewById(R.id.sys_option_check_box_4);
			
			option1Check.setOnCheckedChangeListener(option1Listener);
			option2Check.setOnCheckedChangeListener(option2Listener);
			option3Check.setOnCheckedChangeListener(option3Listener);
			option4Check.setOnCheckedChangeListener(option4Listener);
			
			// option4Check becomes visible only if hasLoaded is true at first setup; otherwise it
			// keeps the visibility set in the layout.
			if (GameScreen.hasLoaded) {
				option4Check.setVisibility(View.VISIBLE);
			}
			
			okButton = (ImageButton)rootView.findViewById(R.id.sys_option_btn_ok);
			ucManageButton = (ImageButton)rootView.findViewById(R.id.sys_option_btn_uc_user_manage);
			exitButton = (ImageButton)rootView.findViewById(R.id.sys_option_btn_exit);
			
			okButton.setOnClickListener(okClickListener);
			ucManageButton.setOnClickListener(ucManageClickListener);
			exitButton.setOnClickListener(exitClickListener);
		}
		
		// Read again on each showing, so the three boxes follow the flag's current value.
		boolean isInBattle = FlagBits.getFlag(120);
		int visibility = isInBattle ? View.VISIBLE : View.INVISIBLE;
		option1Check.setVisibility(visibility);
		option2Check.setVisibility(visibility);
		option3Check.setVisibility(visibility);
		
		//初始化UI状态
		soundCheck.setChecked(GameScreen.musicEnabled);
		// The listeners are already attached, so these setChecked and setProgress calls can fire
		// them whenever a stored value differs from the widget's current state.
		effectCheck.setChecked(GameScreen.effectEnabled);
		option4Check.setChecked(GameScreen.isLargeScreen);
		// Volumes are scaled by 100 and truncated; for example, 0.757 gives a progress of 75.
		soundSeekBar.setProgress((int)(GameScreen.instance.musicVolume * 100));
		effectSeekBar.setProgress((int)(GameScreen.instance.effectVolume * 100));
		
		if (isInBattle) {
			// BattleScene flags 0, 1 and 2 map, in that order, to the first three option boxes.
			boolean autoParry = BattleScene.hasFlag(0);
			boolean autoItem = BattleScene.hasFlag(1);
			boolean autoRage = BattleScene.hasFlag(2);
			
			option1Check.setChecked(autoParry);
			option2Check.setChecked(autoItem);
			option3Check.setChecked(autoRage);
		}
	}
}
