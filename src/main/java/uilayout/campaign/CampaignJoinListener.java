/*
 * Click handler for the campaign join button; it asks the game screen to join a campaign and
 * ignores which view was clicked.
 */
package uilayout.campaign;

import android.view.View;

import com.lanmera.GameScreen;

final class CampaignJoinListener implements View.OnClickListener {
    private CampaignPanel campaign;
    
    CampaignJoinListener(CampaignPanel p) {
    	campaign = p;
    }
    
    @Override
    public final void onClick(View v) {
    	GameScreen.instance.joinCampaign();
    }
}
