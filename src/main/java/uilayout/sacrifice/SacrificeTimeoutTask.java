/*
 * Run on the UI thread when the sacrifice wait reaches its limit: it hides the panel and shows the
 * time-out message.
 */
package uilayout.sacrifice;

import com.lanmera.GameScreen;
import com.xgame91.R;

final class SacrificeTimeoutTask implements Runnable {
    private SacrificePanel panel;
    
    SacrificeTimeoutTask(SacrificePanel panel) {
    	this.panel = panel;
    }
    
    @Override
    public final void run() {
    	panel.hide();
		GameScreen.instance.showMessageRes(R.string.time_out);
    }
}
