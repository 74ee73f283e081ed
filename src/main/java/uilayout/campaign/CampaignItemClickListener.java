/*
 * Row click handler for the campaign list: it records the clicked position as the selection and
 * asks the adapter to redraw so the highlight moves.
 */
package uilayout.campaign;

import android.view.View;
import android.widget.AdapterView;

final class CampaignItemClickListener implements AdapterView.OnItemClickListener {
    private CampaignPanel campaign;
    
    CampaignItemClickListener(CampaignPanel p) {
    	campaign = p;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    	campaign.selectItem(position);
    	campaign.adapter.notifyDataSetChanged();
    }
}
