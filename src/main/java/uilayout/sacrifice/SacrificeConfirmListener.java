/*
 * Drives the sacrifice panel's states from the OK button: choose (0) goes to show item (1), show
 * item starts the wait (2), result (3) starts another wait if autoConfirm is set and otherwise
 * goes to 4, and 4 or 5 opens shop page 1.
 */
package uilayout.sacrifice;

import android.view.View;

import com.lanmera.GameScreen;

final class SacrificeConfirmListener implements View.OnClickListener {
    private SacrificePanel panel;
    
    SacrificeConfirmListener(SacrificePanel panel) {
    	this.panel = panel;
    }
    
    @Override
    public final void onClick(View v) {
    	switch (panel.state6) {
	    	case 0:
	    		panel.showState(1);
	    		break;
	    	case 1:
	    		panel.showState(2);
	    		break;
	    	case 3:
	    		if (panel.autoConfirm) {
	    			panel.showState(2);
	    		} else {
	    			panel.showState(4);
	    		}
	    		break;
	    	case 4:	
	    	case 5:
	    		GameScreen.instance.activity.openShop(1);
	    		break;
    	}
    }
}
