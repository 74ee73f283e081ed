/*
 * Click handler for the campaign panel's exit button; it only hides the panel.
 */
package uilayout.campaign;

import android.view.View;

final class CampaignExitListener implements View.OnClickListener {
    private CampaignPanel campaign;
    
    CampaignExitListener(CampaignPanel p) {
    	campaign = p;
    }
    
    @Override
    public final void onClick(View v) {
    	campaign.hide();
    }
}
