/*
 * Copies the remember checkbox into the screen's rememberChecked field each time its checked state
 * changes.
 */
package uilayout.login;

import android.widget.CompoundButton;

final class RememberCheckListener implements CompoundButton.OnCheckedChangeListener {
    private MainMenuScreen screen;
    
    RememberCheckListener(MainMenuScreen screen) {
    	this.screen = screen;
    }
	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    	screen.rememberChecked = isChecked;
	}

}
