/*
 * Feeds the campaign panel's room list into a ListView, one row per entry of the panel's items
 * list. Rows are inflated once and reused through a holder stored in the view tag. Each getView
 * call refills the four columns from the RoomInfo at that position and highlights the row whose
 * position equals the panel's selectedIndex.
 */
package uilayout.campaign;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;

import app.protocol.RoomInfo;

final class CampaignListAdapter extends BaseAdapter {
    private CampaignPanel campaign;
    private LayoutInflater inflater = null;
    
    CampaignListAdapter(CampaignPanel p) {
    	campaign = p;
    }

    @Override
    public final int getCount() {
    	return campaign.items.size();
    }

    /**
     * No item object or id is exposed; row clicks are handled by position through the panel's
     * selectItem.
     */
    @Override
    public final Object getItem(int position) {
    	return null;
    }
    
    @Override
    public final long getItemId(int position) {
    	return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View itemView = null;
        CampaignItemHolder itemHolder = null;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder cached as the tag; otherwise the cached holder is reused.
        if (convertView == null) {
        	if (inflater == null) {
	    		GameScreen instance = GameScreen.instance;
		        inflater = (LayoutInflater) instance.activity
		            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        }
            itemView = inflater.inflate(R.layout.campaign_list_item, null);
            itemHolder = new CampaignItemHolder(campaign);
            
            itemHolder.textViews[0] 
            	= (TextView) itemView.findViewById(R.id.campaign_list_name);
            itemHolder.textViews[1] 
        	    = (TextView) itemView.findViewById(R.id.campaign_list_time);
            itemHolder.textViews[2] 
                = (TextView) itemView.findViewById(R.id.campaign_list_count);
            itemHolder.textViews[3] 
        	    = (TextView) itemView.findViewById(R.id.campaign_list_lev);
            
            itemView.setTag(itemHolder);
        } else {
            itemView = convertView;
            itemHolder = (CampaignItemHolder) convertView.getTag();
        }

        // items is a raw list, so each entry is cast to RoomInfo; name, ip, onlineMinutes and
        // intro go to the name, time, count and lev views in that order.
        RoomInfo item = (RoomInfo) campaign.items.get(position);
        itemHolder.textViews[0].setText(item.name);
        itemHolder.textViews[1].setText(item.ip);
        itemHolder.textViews[2].setText("" + item.onlineMinutes);
        itemHolder.textViews[3].setText(item.intro);
        
        int color;
        // Only the row at selectedIndex is highlighted; with selectedIndex -1 no position matches,
        // so every row uses the normal look.
        if (position == campaign.selectedIndex) {
        	itemView.setBackgroundResource(R.drawable.listselected);
        	color = campaign.selectedColor;
        } else {
        	// 0xFFFFFF has a zero alpha byte, so unselected rows get a fully transparent
        	// background.
        	itemView.setBackgroundColor(0xFFFFFF);
        	color = campaign.normalColor;
        }
        itemHolder.setTextColor3(color);
        return itemView;
    }
}
