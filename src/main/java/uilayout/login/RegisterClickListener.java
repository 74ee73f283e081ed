/*
 * Click handler for the register button; a tap changes the menu scene's state to 1.
 */
package uilayout.login;

import android.view.View;

import com.lanmera.GameScreen;

final class RegisterClickListener implements View.OnClickListener {
    private MainMenuScreen screen;
    
    RegisterClickListener(MainMenuScreen screen) {
    	this.screen = screen;
    }

	@Override
	public void onClick(View view) {
		GameScreen.instance.menuScene.changeState(1);
		
	}

}
