/*
 * View holder for one campaign list row, keeping its four text views so a recycled row can be
 * refilled and recolored without new lookups.
 */
package uilayout.campaign;

import android.widget.TextView;

final class CampaignItemHolder {
    private CampaignPanel campaign;
    TextView textViews[];

    CampaignItemHolder(CampaignPanel p) {
    	campaign = p;
    	textViews = new TextView[4];
    }
    
    public final void setTextColor3(int color) {
    	int length = textViews.length;
    	for (int i = 0; i < length; i++) {
    		textViews[i].setTextColor(color);
    	}
    }
}
