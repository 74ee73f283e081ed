/*
 * Click handler bound to one card in the sacrifice item strip; it remembers that card's index and
 * selects it on click.
 */
package uilayout.sacrifice;

import android.view.View;

final class SacrificeItemClickListener implements View.OnClickListener {
    private SacrificePanel panel;
    private int index;
    
    SacrificeItemClickListener(SacrificePanel panel, int index) {
    	this.panel = panel;
    	this.index = index;
    }
    
    @Override
    public final void onClick(View v) {
		panel.selectCard(index);
    }
}
