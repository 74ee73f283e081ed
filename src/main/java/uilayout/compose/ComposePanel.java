/*
 * List page of compose recipes. setItems stores the array. onShown binds the buttons and list
 * adapter once, then refresh hands the array to the adapter, sizes the itemViews cache and clears
 * the selection. select posts the adapter and description updates to the UI thread, and openInfo
 * passes the selected item and a mode to the shared ComposeInfoPanel page.
 */
package uilayout.compose;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;

import app.protocol.ComposeItem;

import uilayout.CardView;

public final class ComposePanel extends CardView {
	private static ComposePanel instance;

    private ImageButton composeBtn, heightComposeBtn, viewBtn, exitBtn;
	private ListView listView;
    TextView descText;
    ItemAdapter adapter;
	
	private ComposeItem[] items;
    int selectedIndex;
    View[] itemViews;
	
	public ComposePanel() {
		super(R.layout.ui_compose);
	}
	

	/**
	 * Does nothing when no valid item is selected, as right after refresh sets index -1.
	 */
	final void openInfo(int mode) {
		ComposeItem item = getSelectedItem();
		if (item != null) {
			ComposeInfoPanel info = ComposeInfoPanel.getInstance();
			info.setInfo(item, mode);
			GameScreen.instance.activity.showPage(info);
		}
	}	

	final void select(int index) {
        selectedIndex = index;
		
        // The array is captured now, so the UI task shows the list as it was at selection time.
        ComposeItem[] snapshot = items;
        GameScreen.instance.activity.runOnUiThread(new UpdateItemsTask(this, snapshot));

        ComposeItem item = getSelectedItem();
        GameScreen.instance.activity.runOnUiThread(new SetDescriptionTask(this, item));
	}


	public static ComposePanel getInstance(){
		if (instance == null)
			instance = new ComposePanel();
	
		return instance;
	}
	

	
	/**
	 * Returns null for -1, for an index past the end, or when no items are set.
	 */
	final ComposeItem getSelectedItem() {
		int selection = this.selectedIndex;
		return (selection >= 0 && items != null && selection < items.length) ?
			items[selection] : null;
	}

	
	@Override
	public final void onShown() {
		super.onShown();
		
		if (composeBtn == null) {
			composeBtn = (ImageButton) rootView.findViewById(R.id.compose_btn_compose);
			heightComposeBtn = (ImageButton) rootView.findViewById(R.id.compose_btn_height_compose);
			heightComposeBtn.setVisibility(View.GONE);
			viewBtn = (ImageButton) rootView.findViewById(R.id.compose_btn_view);
			exitBtn = (ImageButton) rootView.findViewById(R.id.compose_btn_exit);
			descText = (TextView) rootView.findViewById(R.id.compose_desc);
			TextView titleView1 = (TextView) rootView.findViewById(R.id.compose_list_title_1);
			TextView titleView2 = (TextView) rootView.findViewById(R.id.compose_list_title_2);
			titleView1.getPaint().setFakeBoldText(true);
			titleView2.getPaint().setFakeBoldText(true);
			
			composeBtn.setOnClickListener(new ComposeInfoListener(this));
			heightComposeBtn.setOnClickListener(new ViewInfoListener(this));
			viewBtn.setOnClickListener(new SendOrderListener(this));
			exitBtn.setOnClickListener(new ExitComposeListener(this));
		}

		if (listView == null) {
			listView = (ListView)rootView.findViewById(R.id.compose_list_view);
			adapter = new ItemAdapter(this);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new ItemSelectListener(this));
		}	
		
		// Runs on every show, so a newly set items array takes effect and the selection is cleared
		// each time.
		refresh();
	}

    // various setter
	public final void setItems(ComposeItem[] items) {
		this.items = items;
	}
	
	public final void refresh() {
        adapter.items = items;
        // Sized to match items because ItemAdapter stores each row view into it by position.
        itemViews = new View[items == null ? 0 : items.length];
		select(-1);
	}
}
