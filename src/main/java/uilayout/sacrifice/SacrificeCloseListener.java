/*
 * Click handler for the sacrifice panel's exit button; it hides the panel without changing its
 * state.
 */
package uilayout.sacrifice;

import android.view.View;

final class SacrificeCloseListener implements View.OnClickListener {
    private SacrificePanel panel;
    
    SacrificeCloseListener(SacrificePanel panel) {
    	this.panel = panel;
    }
    
    @Override
    public final void onClick(View v) {
    	panel.hide();
    }
}
