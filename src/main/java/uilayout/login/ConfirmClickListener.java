/*
 * Confirm-button handler. While LoginScreen.loginReady is false, it only switches the menu scene
 * to mode 6. Once it is true, it asks the owning screen to submit the gender.
 */
package uilayout.login;

import android.view.View;

import app.battle.LoginScreen;
import com.lanmera.GameScreen;

final class ConfirmClickListener implements View.OnClickListener {
    private CreateRoleScreen owner;
    
    ConfirmClickListener(CreateRoleScreen owner) {
    	this.owner = owner;
    }
    
	@Override
	public void onClick(View view) {
        if(!LoginScreen.loginReady){
        	GameScreen.instance.menuScene.setMode(6);
        }else
        {
        	owner.submitGender();
        }
	}
}
