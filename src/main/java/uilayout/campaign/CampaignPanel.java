/*
 * Campaign list panel with one option tab, a list of rooms and join and exit buttons. Choosing the
 * tab through onSelected builds the list and buttons on first use, clears the list and selection,
 * and passes the tab's campaign id to the world scene; setItems later fills the list and selects
 * the first row. Selection changes go through selectItem, which posts message 0 so that
 * onMessageReceived refreshes the adapter.
 */
package uilayout.campaign;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lanmera.GameScreen;
import com.xgame91.R;

import app.protocol.RoomInfo;

import java.util.ArrayList;

import uilayout.CardView;
import uilayout.OptionButtonGroup;

public final class CampaignPanel extends CardView {

	public static CampaignPanel instance;
	
	/**
	 * Drawable ids for the option tabs; this single entry gives one tab, whose index 0 becomes
	 * campaign id 1 in onSelected.
	 */
	private int cardIds[] = new int[] {
			  R.drawable.option_card_text_huodong
	};
	
	CampaignListAdapter adapter;
	private ListView listView;
	private LinearLayout titleLayout;
	private ImageButton joinButton;
	private ImageButton exitButton;
	
	private AdapterView.OnItemClickListener itemClickListener 
		= new CampaignItemClickListener(this);
	
	/**
	 * ARGB text colors the adapter hands to CampaignItemHolder.setTextColor3 for normal and
	 * selected rows.
	 */
	int normalColor = 0xFF6B4709;
	int selectedColor = 0xFF06A69C;
	/**
	 * Holds RoomInfo entries; it stays null until the first onSelected call creates it, so
	 * setItems needs that call to have happened first.
	 */
	public ArrayList items;
	public int selectedIndex;
	
	public CampaignPanel() {
		super(R.layout.ui_campaign);
		panel = new OptionButtonGroup(cardIds, this);
		// onHidden adds the tab buttons into the campaign_optioncard layout; calling it here puts
		// them in place before the panel is first shown.
		onHidden();
	}
	
	/**
	 * The new index only shows on screen once message 0 reaches onMessageReceived and the adapter
	 * redraws.
	 */
	final void selectItem(int index) {
		selectedIndex = index;
		Message message = new Message();
		message.what = 0;
		postMessage(message);
	}
	
	public final void setItems(RoomInfo items[]) {
		// Null or empty input leaves the current list untouched instead of clearing it.
		if (items == null || items.length == 0) {
			return;
		}
		int size = items.length;
		this.items.clear();
		for (int i = 0; i < size; i++) {
		    this.items.add(items[i]);
		}
		selectItem(0);
	}
	
	@Override
	public final void onHidden() {
		LinearLayout layout = (LinearLayout) rootView
				.findViewById(R.id.campaign_optioncard);
		panel.addButtonsTo(layout);
	}
	
	@Override
	public final void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
		switch (msg.what) {
		case 0:
		    adapter.notifyDataSetChanged();
			break;
		}
	}
	
	@Override
	public final void onSelected(int index) {
		super.onSelected(index);
		if (titleLayout == null) {
		    titleLayout = (LinearLayout) rootView
		        .findViewById(R.id.campaign_list_title);
		    int count = titleLayout.getChildCount();
		    
		    for (int i = 0; i < count; i++) {
		    	View childLayout = titleLayout.getChildAt(i);
		    	if (childLayout instanceof RelativeLayout) {
		    		setStrokeText((RelativeLayout) childLayout, null, 3, true);
		    	}
		    }
		}
		
		if (adapter == null) {
		    // Fill "campaign_list_view"
		    listView = (ListView) rootView
		    	.findViewById(R.id.campaign_list_view);
		    items = new ArrayList();
		    adapter = new CampaignListAdapter(this);
		    listView.setAdapter(adapter);
		    listView.setOnItemClickListener(itemClickListener);
		}
		
		// Reset before the new campaign's rooms arrive: -1 matches no row, and the list is emptied
		// so stale rooms are not shown.
		selectItem(-1);
		items.clear();
		
		// Tab positions are zero-based but campaign ids start at 1, e.g. tab 0 sends id 1.
		GameScreen.instance.worldScene.setCampaignId(index + 1);
		
		if (joinButton == null) {
		    joinButton = (ImageButton) rootView
		    	.findViewById(R.id.campaign_btn_join);
		    exitButton = (ImageButton) rootView
		    	.findViewById(R.id.campaign_btn_exit);
		    
		    joinButton.setOnClickListener(new CampaignJoinListener(this));
		    exitButton.setOnClickListener(new CampaignExitListener(this));
		}
	}
}
