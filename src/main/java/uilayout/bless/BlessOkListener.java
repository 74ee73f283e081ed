/*
 * Click handler for the bless panel's OK button; it reports the confirmation to the world scene
 * and does not hide the panel itself.
 */
package uilayout.bless;

import android.view.View;

import com.lanmera.GameScreen;

final class BlessOkListener implements View.OnClickListener {
    private BlessPanel panel;
    
    BlessOkListener(BlessPanel panel) {
    	this.panel = panel;
    }
    
    @Override
    public final void onClick(View v) {
    	GameScreen.instance.worldScene.onBlessConfirm();
    }
}
