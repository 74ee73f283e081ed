/*
 * Click handler bound to one choice button; its fixed index goes to the main menu's selectChoice.
 */
package uilayout.login;

import android.view.View;

final class ChoiceClickListener implements View.OnClickListener {
    private MainMenuScreen screen;
    private int index;
    
    ChoiceClickListener(MainMenuScreen screen, int index) {
    	this.screen = screen;
    	this.index = index;
    }

	@Override
	public void onClick(View view) {
    	screen.selectChoice(index);
	}

}
