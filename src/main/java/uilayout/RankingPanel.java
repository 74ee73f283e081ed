/*
 * Shows ranking data in two lists: a main list backed by RankingAdapter and a record list backed
 * by RankingAdapter2 over dataList. Choosing a rank type stores it in the static selectedIndex,
 * asks the controller for that ranking and posts message 0 to redraw the main list. Records arrive
 * later as message 1 carrying an IndexRecord array. rankTitleIds and rankTypes are parallel arrays
 * read by the same index, so they must keep equal length and order. One panel is shared through
 * getInstance.
 */
package uilayout;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;

import app.protocol.IndexRecord;

import java.util.ArrayList;

public final class RankingPanel extends CardView implements SelectionListener {
	public int sortMode;
	/**
	 * Static, so the selection is shared by every RankingPanel; both the constructor and onShown
	 * reset it to 0.
	 */
	public static int selectedIndex = 0;
	private ListView listView;
	private RankingAdapter rankAdapter;
	
	TextView bottomLabel, topLabel;
	private static RankingPanel instance; 
	private ListView infoListView;
	private RankingAdapter2 infoAdapter;
	private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener3(this);
	
	private RelativeLayout rankTitleLayout;
	private RelativeLayout nameTitleLayout;
	private RelativeLayout petNameLayout;
	private RelativeLayout petLevelLayout;
	private RelativeLayout familyLayout;
	private RelativeLayout rewardLayout;
	
	/**
	 * Entry i here belongs with entry i of rankTypes and listTitleIds.
	 */
	int rankTitleIds[] = new int[]{
		R.string.ranking_money_rank1,
		R.string.ranking_score_rank,
		R.string.ranking_shengwang_rank
	};
	
	/**
	 * Sent as the byte ranking type for the rank at the same index; for example, selectRank(1)
	 * requests type 4 and labels the column with ranking_score_rank.
	 */
	int rankTypes[] = new int[]{
		2,
		4,
		3
	};

	private static int pendingCount = 0;
	public int listTitleIds[] = new int[]{
		R.string.ranking_money_list,
		R.string.ranking_scroe,
		R.string.ranking_shengwang,
	};
	/**
	 * Cleared once records from message 1 have been loaded into the record list.
	 */
	private boolean loading = false;
	public RankingPanel() {
		// The layout must be set by the super call before any of the rootView lookups below.
		super(R.layout.ranking_new_ui);
		((ImageButton)rootView.findViewById(R.id.eixtBut)).setOnClickListener(new CloseClickListener4(this));
		selectedIndex = 0;
		pendingCount = 0;
		listView = (ListView)rootView.findViewById(R.id.rankingListView);
		rankAdapter = new RankingAdapter(this);
		listView.setAdapter(rankAdapter);
		listView.setOnItemClickListener(itemClickListener);
		
		bindInfoList();
		
		rankTitleLayout = (RelativeLayout)rootView.findViewById(R.id.rankingRankTitle);
		nameTitleLayout = (RelativeLayout)rootView.findViewById(R.id.rankingNameTitle);
		petNameLayout = (RelativeLayout)rootView.findViewById(R.id.rankingPetName);
		petLevelLayout = (RelativeLayout)rootView.findViewById(R.id.rankingPetLv); 
		familyLayout = (RelativeLayout)rootView.findViewById(R.id.rankingFamily);
		rewardLayout = (RelativeLayout)rootView.findViewById(R.id.rankingJiangLi);
		
		// Column headers are drawn as stroked text. petLevelLayout starts with the first rank
		// title, the same title that selectedIndex 0 shows.
		setStrokeText(rankTitleLayout, GameScreen.instance.activity.getString(R.string.ranking_rank_title), 3, true);
		setStrokeText(nameTitleLayout, GameScreen.instance.activity.getString(R.string.ranking_name_title), 3, true);
		setStrokeText(petNameLayout,GameScreen.instance.activity.getString(R.string.ranking_zhu_pet_name), 3, true);
		setStrokeText(petLevelLayout, GameScreen.instance.activity.getString(R.string.ranking_money_rank1), 3, true);
		setStrokeText(familyLayout, GameScreen.instance.activity.getString(R.string.ranking_fimaly), 3, true);
		setStrokeText(rewardLayout, GameScreen.instance.activity.getString(R.string.ranking_jiangli), 3, true);
		
		bottomLabel = (TextView)rootView.findViewById(R.id.rankingPetLv_bottom);
		topLabel = (TextView)rootView.findViewById(R.id.rankingPetLv_top);
	}
	
	// Switches to the given rank type, requests its data and refreshes the list
	void selectRank(int index) {
		// index must lie within rankTypes and rankTitleIds (0 to 2), or the array reads here
		// throw.
		selectedIndex = index;
		GameScreen.instance.controller.requestRankingList((byte)rankTypes[selectedIndex]);
		bottomLabel.setText(GameScreen.instance.activity.getText(rankTitleIds[index]));
		topLabel.setText(GameScreen.instance.activity.getText(rankTitleIds[index]));
		// The redraw is not done directly: it goes through postMessage as message 0, which
		// onMessageReceived handles.
		Message msg = new Message();
		msg.what = 0;
		postMessage(msg);
	}
		
	/**
	 * Creates the shared panel on the first call and returns the same object afterwards, so state
	 * such as dataList persists between showings.
	 */
	public static RankingPanel getInstance() {
		if (instance == null)
			instance = new RankingPanel();
		return instance;
	}
	
	

	/**
	 * Also called from message 1 handling if the record list has not been bound yet.
	 */
	private void bindInfoList() {
		infoListView = (ListView)rootView.findViewById(R.id.rankingInfoListView);
		infoAdapter = new RankingAdapter2(this);
		infoListView.setAdapter(infoAdapter);
	}
	
	
	/**
	 * Each showing returns to the first rank type and redraws the main list, but it does not
	 * request ranking data itself.
	 */
	public void onShown() {
		selectedIndex = 0;
		rankAdapter.notifyDataSetChanged();
		
		bottomLabel.setText(GameScreen.instance.activity.getText(rankTitleIds[selectedIndex]));
		topLabel.setText(GameScreen.instance.activity.getText(rankTitleIds[selectedIndex]));
	}
	
	public void onMessageReceived(Message msg) {
		// The base handler runs first for every message, before the cases below.
		super.onMessageReceived(msg);
		switch(msg.what) {
		case 0:
			rankAdapter.notifyDataSetChanged();
			break;
		case 1://记录
			if (infoListView == null) bindInfoList();
			// msg.obj must be an IndexRecord array or null; any other type fails the cast.
			IndexRecord records[] = (IndexRecord[])msg.obj;
			// Old records are always cleared first, so a null or empty array leaves the record
			// list empty but still made visible.
			dataList.clear();
			if (records != null && records.length != 0) {
				for (int i=0,cnt=records.length;i<cnt;i++) dataList.add(records[i]);
			}
			infoAdapter.notifyDataSetChanged();
			// Scrolls back to the top only when there is at least one row to select.
			if (infoAdapter.getCount() > 0) infoListView.setSelection(0);
			infoListView.setVisibility(View.VISIBLE);
			loading = false;
			break;
		}
	}
	
	/**
	 * Records shown by the record list; the contents are replaced wholesale on each message 1.
	 */
	ArrayList dataList = new ArrayList();
}
