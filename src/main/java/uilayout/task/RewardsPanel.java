/*
 * Keeps the title, text and reward items handed over by setRewards and puts them on screen each
 * time the page is shown. Views are found once, the item row is rebuilt every time, and the ok
 * button closes the page.
 */
package uilayout.task;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.protocol.ItemSlot;
import com.lanmera.GameScreen;
import com.xgame91.R;
import text.TextFlag;
import uilayout.CardView;

/**
 * The rewards of a finished task: a title, a text and one card per reward item.
 */
public final class RewardsPanel extends CardView implements View.OnClickListener {

	private static RewardsPanel instance;

	private String title, text;

	private ItemSlot[] items;

	private TextView titleText, contentText;

	private LinearLayout itemList;

	private ImageButton okButton;

	public RewardsPanel() {
		super(R.layout.ui_task_npc_rewards);
	}

	public static RewardsPanel getInstance() {
		if (instance == null) {
			instance = new RewardsPanel();
		}
		return instance;
	}

	/**
	 * Only stores the values; nothing on screen changes until onShown runs, so call this before
	 * show.
	 */
	public final void setRewards(String title, ItemSlot[] items, String text) {
		this.title = title;
		this.items = items;
		this.text = text;
	}

	/**
	 * Opens the panel with the rewards last set; runs on the UI thread.
	 */
	public final void show() {
		GameScreen.instance.activity.showPage(this);
	}

	@Override
	public final void onShown() {
		super.onShown();
		if (titleText == null) {
			titleText = (TextView) rootView.findViewById(R.id.reward_title);
			contentText = (TextView) rootView.findViewById(R.id.reward_info);
			itemList = (LinearLayout) rootView.findViewById(R.id.rewards_ll);
			okButton = (ImageButton) rootView.findViewById(R.id.task_btn_ok);
			okButton.setOnClickListener(this);
		}
		titleText.setText(title);
		contentText.setText(TextFlag.getInstance().toSpannable(text));
		// Clears the cards of the previous showing so they do not pile up.
		itemList.removeAllViews();
		// A null items array shows no cards.
		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				View card = createItemCard(items[i].reward);
				// A reward that yields no card is left out of the row.
				if (card != null) {
					itemList.addView(card);
				}
			}
		}
	}

	@Override
	public final void onClick(View v) {
		hide();
	}
}
