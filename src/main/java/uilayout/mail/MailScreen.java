/*
 * Base screen for the mail pages that share one layout. It finds the name, title, content and coin
 * fields and the buttons, and draws each EquipSlot in items as a selectable card. Subclasses
 * reshape the layout in releaseTask, which runs on every show, and fill the fields from mail in
 * fillFields.
 */
package uilayout.mail;

import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.protocol.EquipSlot;
import app.protocol.GroupInfo;

import com.lanmera.GameScreen;
import com.xgame91.R;

import uilayout.CardView;

public class MailScreen extends CardView {

	// UI控件
	public EditText playerNameEdit;

	public EditText titleEdit;

	public EditText contentEdit;

	public EditText coinEdit;

	public GroupInfo mail;

	// 卡片
	public EquipSlot[] items;

	/**
	 * Index into items, or -1 when no card is selected.
	 */
	public int selectedIndex;

	/**
	 * Set by refreshCards; until then, selectCard only updates selectedIndex.
	 */
	private LinearLayout cardContainer;

	// 各种按钮
	public Button addButton;

	public Button removeButton;

	public Button getAllButton;

	public ImageView titleImage;

	public ImageButton sendButton;

	public ImageButton revertButton;

	private View.OnClickListener moneyClickListener;

	public MailScreen() {
		super(R.layout.see_new_mail);
		moneyClickListener = new NoOpClickListener(this);
		exitClickListener = new CloseClickListener(this);

		playerNameEdit = (EditText) rootView
				.findViewById(R.id.mail_player_name_edit);
		titleEdit = (EditText) rootView.findViewById(R.id.mail_title_edit);
		contentEdit = (EditText) rootView.findViewById(R.id.mail_content_edit);
		coinEdit = (EditText) rootView.findViewById(R.id.mail_coin_edit);

		addButton = (Button) rootView.findViewById(R.id.mail_btn_add);
		removeButton = (Button) rootView.findViewById(R.id.mail_btn_remove);
		getAllButton = (Button) rootView.findViewById(R.id.mail_btn_get_all);

		titleImage = (ImageView) rootView.findViewById(R.id.seeMailTitle);
		sendButton = (ImageButton) rootView.findViewById(R.id.mail_info_send_btn);
		revertButton = (ImageButton) rootView
				.findViewById(R.id.mail_info_revert_btn);

		ImageButton closeButton = (ImageButton) rootView
				.findViewById(R.id.mail_info_exit_btn);
		closeButton.setOnClickListener(exitClickListener);
		// The coin field takes no typed input, and its clicks go to moneyClickListener.
		coinEdit.setInputType(InputType.TYPE_NULL);
		coinEdit.setOnClickListener(moneyClickListener);
	}

	@Override
	public final void onShown() {
		super.onShown();
		releaseTask();
	}

	/**
	 * A null mail keeps the old items and cards untouched. Otherwise each slot's width starts
	 * equal to its count, and the cards are rebuilt.
	 */
	public final void setMail(GroupInfo mail) {
		this.mail = mail;

		if (this.mail != null) {
			items = mail.members;
			int num = items == null ? 0 : items.length;
			for (int i = 0; i < num; ++i) {
				EquipSlot slot = items[i];
				slot.width = slot.count;
			}
		}

		if (this.mail != null) {
			// The refresh is handed to runOnUiThread, so it runs on the UI thread, possibly after
			// setMail returns.
			GameScreen.instance.activity.runOnUiThread(new FillRefreshRunnable(
					this));
		}
	}

	public final void selectCard(int index) {
		// A null items array or an out-of-range index only sets -1 and leaves the cards' selected
		// states unchanged.
		if (items == null || index < 0 || index >= items.length) {
			selectedIndex = -1;
		} else {
			selectedIndex = index;
			LinearLayout containerLayout = cardContainer;
			if (containerLayout != null) {
				int num = containerLayout.getChildCount();
				for (int i = 0; i < num; ++i) {
					View childView = containerLayout.getChildAt(i);
					ImageButton btn = (ImageButton) childView
							.findViewById(R.id.card_item);
					// Only the card at index is marked selected, and every other card is cleared.
					btn.setSelected(index == i);
				}
			}
		}
	}

	public void releaseTask() {

	}

	private View.OnClickListener exitClickListener;

	public void fillFields() {
		// Each value is turned to text with + "", so a null reference shows as the word null. The
		// coin field gets status, which MailDetailScreen later reads back as money.
		playerNameEdit.setText(mail.mapName + "");
		titleEdit.setText(mail.leader + "");
		contentEdit.setText(mail.notice + "");
		coinEdit.setText(mail.status + "");

	}

	public final void refreshCards() {
		cardContainer = (LinearLayout) rootView
				.findViewById(R.id.mail_pak_info_card);
		cardContainer.removeAllViews();

		// Selection is reset to -1 first, since the old cards are gone.
		selectCard(-1);
		if (items == null || items.length == 0) {
			// 隐藏一个空卡
			View view = createHiddenCard();
			// With no items, a single hidden card is added.
			cardContainer.addView(view);
		} else {
			// 根据数量显示几个卡片
			int num = items.length;
			for (int i = 0; i < num; ++i) {
				EquipSlot item = items[i];
				// create card view
				View view = createSelectableCard(item);

				// set click listener
				ImageButton btn = (ImageButton) view
						.findViewById(R.id.card_item);
				// Each listener keeps its card's position, which matches that slot's index in
				// items.
				SelectCardClickListener listener = new SelectCardClickListener(this, i);
				btn.setOnClickListener(listener);

				// add to cards
				cardContainer.addView(view);
			}
			// After a rebuild, the first card is selected, so selectedIndex is 0 whenever items
			// exist.
			selectCard(0);
		}
	}
}
