/*
 * Shows a dialog keypad with ten digit buttons, delete and OK, keeping the typed digits in its own
 * text view. Each show call builds a fresh NumberKeyboard and then sets the static maxLength, plus
 * costType for unit purchases, which every keyboard shares. The static helpers edit that text:
 * appendDigit and deleteLastDigit change it. confirmInput closes the dialog and copies a positive
 * value into the target EditText. It may also send a fight request while a monster fight is
 * flagged.
 */
package uilayout;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;

import uilayout.fight.MonsterFightLayer;

public final class NumberKeyboard {
	
	/**
	 * Entry i is the button for digit i, and buildKeyboard gives button i an IndexedClickListener
	 * built with i.
	 */
	private int[] numberButtonIds = { R.id.keyboard_btn_num_0, R.id.keyboard_btn_num_1, R.id.keyboard_btn_num_2,
			R.id.keyboard_btn_num_3, R.id.keyboard_btn_num_4, R.id.keyboard_btn_num_5, R.id.keyboard_btn_num_6, 
			R.id.keyboard_btn_num_7, R.id.keyboard_btn_num_8, R.id.keyboard_btn_num_9 };
	
	Dialog dialog;
	
	private ImageButton[] numberButtons;
	private ImageButton deleteButton;
	private ImageButton okButton;
	
	private View.OnClickListener deleteListener;
	private View.OnClickListener okListener;
	private View.OnClickListener digitListener;
	
	private int maxAmount = 999;
	
	TextView displayText;
	EditText inputField;
	
	/**
	 * Static, so the latest show call sets the digit limit for every keyboard; the default is 3.
	 */
	static int maxLength = 3;
	
	/**
	 * Set only by showKeyboardWithUnit, and sent with the fight request in confirmInput.
	 */
	static int costType;
	
	public NumberKeyboard() {
		deleteListener = new PanelButtonClickListener(this);
		okListener = new ResetClickListener(this);
		digitListener = new DismissClickListener3(this);
	}
	
	public static void showKeyboard(EditText inputBox) {
		String initText = "";
		buildKeyboard(inputBox, initText);
		maxLength = 3;
	}
	
	public static void showKeyboardWithLength(EditText inputBox, int length) {
		String initText = "";
		buildKeyboard(inputBox, initText);
		maxLength = length;
	}
	
	public static void showKeyboardWithUnit(EditText inputBox, int unit, int type) {
		String initText = "";
		buildKeyboard(inputBox, initText);
		// Allows as many digits as the largest amount, unit, has (999: three) and stores costType
		// for the purchase sent on confirm.
		maxLength = String.valueOf(unit).length();
		costType = type;
	}
	
	/**
	 * Wires ten digit buttons plus delete and OK on a fresh layout, then shows the dialog that the
	 * activity creates around it right away.
	 */
	private static void buildKeyboard(EditText inputBox, String initText) {
		NumberKeyboard keyboard = new NumberKeyboard();
		keyboard.inputField = inputBox;
		LayoutInflater inflater = LayoutInflater.from(GameScreen.instance.activity);
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.ui_keyboard, null);
		
		keyboard.displayText = (TextView) layout.findViewById(R.id.keyboard_edit_text);
		keyboard.displayText.setText(initText);
		
		keyboard.numberButtons = new ImageButton[10];
		
		for (int i = 0; i < 10; ++i) {
			keyboard.numberButtons[i] = (ImageButton) layout.findViewById(keyboard.numberButtonIds[i]);
			keyboard.numberButtons[i].setOnClickListener(new IndexedClickListener(keyboard, i));
		}
		
		keyboard.deleteButton = (ImageButton) layout.findViewById(R.id.keyboard_btn_del);
		keyboard.deleteButton.setOnClickListener(keyboard.deleteListener);
		
		keyboard.okButton = (ImageButton) layout.findViewById(R.id.keyboard_btn_ok);
		keyboard.okButton.setOnClickListener(keyboard.okListener);
		
		keyboard.dialog = GameScreen.instance.activity.createDialog(layout);
		keyboard.dialog.show();
	}
	
	private void setDisplayText(String str) {
		displayText.setText(str);
	}
	
	/**
	 * Removes the last character; empty text is left unchanged.
	 */
	static void deleteLastDigit(NumberKeyboard keyboard) {
		String str = keyboard.displayText.getText().toString();
		if (str != null && str.length() > 0) {
			keyboard.setDisplayText(str.substring(0, str.length() - 1));
		}
	}
	
	static void appendDigit(NumberKeyboard keyboard, int digit) {
		String str = keyboard.displayText.getText().toString();
		if (str == null) {
			str = "";
		}
		// 首位不能为0，且不超过最大长度
		if ((str.length() != 0 || digit != 0) && str.length() < maxLength) {
			keyboard.setDisplayText(str + digit);
		}
	}
	
	/**
	 * Dismisses the dialog first. Empty text leaves the field unchanged. Integer.parseInt would throw
	 * NumberFormatException past int range, which every keyboard's maxLength keeps below.
	 */
	static void confirmInput(NumberKeyboard keyboard) {
		if (keyboard.dialog != null) {
			keyboard.dialog.dismiss();
		}
		if (keyboard.inputField != null) {
			String str = keyboard.displayText.getText().toString();
			if (!str.equals("")) {
				int len = str == null ? 0 : str.length();
				// Sends the typed amount with the current monster's id, a zero byte and costType,
				// then clears the flag so a later confirm sends nothing until it is set again.
				if (MonsterFightLayer.isFighting) {
					int amount = Integer.parseInt(str);
					GameScreen.instance.worldScene.sendFightRequest(MonsterFightLayer.getInstance().currentMonster.id, amount, (byte) 0, costType);
					MonsterFightLayer.isFighting = false;
				}
				// Only amounts above zero replace the field text; the cursor is then placed at the
				// typed length, so "25" puts it at 2.
				if (Integer.parseInt(str) > 0) {
					keyboard.inputField.setText(str);
				}
				keyboard.inputField.setSelection(len);
			}
		}
	}
}
