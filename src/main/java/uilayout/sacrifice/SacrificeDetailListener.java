/*
 * Opens the card detail view for the item currently shown on the sacrifice panel, and does nothing
 * while no item has been chosen.
 */
package uilayout.sacrifice;

import android.view.View;

import uilayout.CardView;

final class SacrificeDetailListener implements View.OnClickListener {
    private SacrificePanel panel;
    
    SacrificeDetailListener(SacrificePanel panel) {
    	this.panel = panel;
    }
    
    @Override
    public final void onClick(View v) {
		if (panel.selectedItem != null) {
    		CardView.showCardDetail(panel.selectedItem, null);
		}
    }
}
