/*
 * Login-button handler for the main menu. It may first reconnect to a debug-chosen server, then
 * either opens the platform login or sends a login to the world scene.
 */
package uilayout.login;

import android.view.View;

import com.lanmera.GameScreen;
import ndplatform.LoginChecker;
import ndplatform.NdSdkManager;

final class LoginClickListener implements View.OnClickListener {
    private MainMenuScreen screen;
    
    LoginClickListener(MainMenuScreen screen) {
    	this.screen = screen;
    }

	@Override
	public void onClick(View view) {
    	// Only in debug mode does a click pick a server from the two checkboxes, with the external
    	// one winning if both are checked. It then stores the choice as the primary server and
    	// reconnects.
    	if(screen.debugMode){
	    	if (screen.externalCheckBox.isChecked()) {
	    		//外网
	    		screen.serverAddress = "192.168.0.179:7424";
	    	} else if(screen.internalCheckBox.isChecked()) { 
	    		//内网
	    		screen.serverAddress = "203.0.113.10:7424";
	    	} else {
	    		//正网
	    		screen.serverAddress = GameScreen.primaryServer;
	    	}
	    	
	    	//设定服务器地址        		
	    	GameScreen.primaryServer = screen.serverAddress;
	    	MainMenuScreen.connectToServer(screen.serverAddress);
    	}
    	
   		// The login step runs either way. When LoginChecker reports no login, a new NdSdkManager
   		// is created; otherwise the world scene logs in with NdSdkManager's stored session id and
   		// uin.
   		if(!LoginChecker.isLoggedIn(GameScreen.instance.activity)){
   			//登陆界面
			 new NdSdkManager(GameScreen.instance.activity);
		}
   		else {
   			//发送登陆消息
   			GameScreen.instance.worldScene.login(NdSdkManager.sessionId, NdSdkManager.loginUin);
   		}
	}

}
