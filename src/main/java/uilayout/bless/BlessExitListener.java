/*
 * Click handler for the bless panel's exit button; it only hides the panel it was given.
 */
package uilayout.bless;

import android.view.View;

final class BlessExitListener implements View.OnClickListener {
    private BlessPanel panel;
    
    BlessExitListener(BlessPanel panel) {
    	this.panel = panel;
    }
    
    @Override
    public final void onClick(View v) {
    	panel.hide();
    }
}
