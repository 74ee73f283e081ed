/*
 * Touch handler for the password field that brings up the soft keyboard and resizes the window to
 * fit it, without taking over the touch.
 */
package uilayout.login;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.lanmera.GameScreen;

final class PasswordTouchListener2 implements View.OnTouchListener {
    private MainMenuScreen screen;
    
    PasswordTouchListener2(MainMenuScreen screen) {
    	this.screen = screen;
    }
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Only the finger-down event acts: the window is set to resize for the keyboard, then the
		// input manager is asked to show it for the touched field.
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			GameScreen.instance.activity.getWindow().setSoftInputMode(
		             WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			InputMethodManager imm =  (InputMethodManager)GameScreen.instance.activity.getSystemService(Context.INPUT_METHOD_SERVICE);  
		    imm.showSoftInput(view, 0);   
		}
		// Returning false leaves the touch unconsumed, so the field still gets focus and its
		// normal touch handling.
		return false;
	}
}
