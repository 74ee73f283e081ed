/*
 * Shows two card lists: the entries of controller.battleArrayCopies[state] (the pats) and
 * controller.missions, with option buttons choosing which array index state holds. Picking an
 * option in onSelected sets state, asks the controller for that index using the shared storeType,
 * and rebuilds both lists; onMessageReceived rebuilds them again and updates the count labels.
 * Card clicks lead to selectPat, which stores selectedPos, shows the entry's name and highlights
 * only the list that mode picks. showInputDialog must run before submitNumber, since it sets
 * numberInput, which submitNumber reads before sending requestTransfer for the entry at
 * selectedPos.
 */
package uilayout;

import android.app.Dialog;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.protocol.EquipSlot;
import com.lanmera.GameScreen;
import com.lanmera.MainActivity;
import com.xgame91.R;

public final class PatInfoScreen extends CardView implements SelectionListener {

	/**
	 * 0 picks the mission list in selectPat and submitNumber; any other value picks the pat list.
	 */
	public int mode = 1;
	private byte selectedIndex = 0;
	/**
	 * Index into whichever list mode picks; -1 means nothing is selected, which selectPat sets
	 * when the pat list has no entry at the asked index.
	 */
	public int selectedPos = -1;
	
	private TextView patNumText;
	private TextView storeNumText;
	
	private LinearLayout patCardList;
	private LinearLayout mailCardList;
	
	public static PatInfoScreen instance;
	
	/**
	 * Shared by all instances and passed unchanged to both requestPatInfo and requestTransfer.
	 */
	public static int storeType;

	private ImageButton exitButton;
	private ImageButton patGetBackButton;
	private ImageButton storeGetBackButton;
	private TextView selectedInfo;
	
	/**
	 * The battleArrayCopies entry for the current option; may be null, which selectPat and the
	 * count label both handle.
	 */
	EquipSlot[] pats;
	EditText numberInput;
	
	private int[] cardOptions;
	private View selectedView;
	
	public PatInfoScreen() {
		super(R.layout.see_store_pat_info);
		this.patNumText = (TextView) rootView.findViewById(R.id.patNum);
		this.storeNumText = (TextView) rootView.findViewById(R.id.storeNum);
		this.cardOptions = GameScreen.instance.getOptionIcons();
		panel = new OptionButtonGroup(this.cardOptions, this);
		// Called here so the option buttons are added and option 0 selected as soon as the screen
		// is built.
		onHidden();
	}
	
	/**
	 * Marks only the child at index as selected and clears the rest, so -1 or an index past the
	 * end leaves every card unselected. Each child must hold an ImageButton with id card_item.
	 */
	private static void selectCard(LinearLayout list, int index) {
		if (list == null) {
			return;
		}
		
		int size = list.getChildCount();
		ImageButton button;
		for (int i = 0; i < size; i++) {
			button = (ImageButton) list.getChildAt(i)
					.findViewById(R.id.card_item);
			button.setSelected(index == i);
		}
	}
	
	/**
	 * Clears the selected state on every card; a null list, as before the list is first built, is
	 * skipped.
	 */
	private static void clearSelection(LinearLayout list, boolean makeNullHover) {
		if (list == null) {
			return;
		}
		
		int size = list.getChildCount();
		ImageButton button;
		for (int i = 0; i < size; i++) {
			button = (ImageButton) list.getChildAt(i)
					.findViewById(R.id.card_item);
			button.setSelected(false);
		}
	}
	
	private void showPatCards(EquipSlot[] slots) {
		// The list is looked up and emptied on each call, so rebuilds never stack old cards; a
		// null or empty array gets one placeholder card instead.
		this.patCardList = (LinearLayout) rootView.findViewById(R.id.patCardlist);
		this.patCardList.removeAllViews();
		
		if (slots == null || slots.length == 0) {
			View nullCard = createHiddenCard();
			this.patCardList.addView(nullCard);
			return;
		}
		
		int i;
		int size = slots.length;
		View cardView;
		ImageButton cardButton;
		for (i = 0; i < size; i++) {
			cardView = createCardView(slots[i]);
			cardButton = (ImageButton) cardView.findViewById(R.id.card_item);
			// Each button's listener is built with that card's own position i in the array.
			cardButton.setOnClickListener(new SelectTabOneListener(this, i));
			this.patCardList.addView(cardView);
		}
		
		// Selects the first entry once the cards exist, so in pat mode card 0 is highlighted.
		this.selectPat(0);
	}
	
	// Sends the entered count for the selected card; returns false if the count is invalid.
	static boolean submitNumber(PatInfoScreen screen) {
		int number = MainActivity.readIntText(screen.numberInput);
		// A count of 0 or below shows an error and sends nothing; the caller gets false.
		if (number <= 0) {
			GameScreen.instance.showMessageRes(R.string.second_confirm_number_error);
			return false;
		}
		
		// selectedPos must index a current entry. The count goes as a short (the keyboard gives up
		// to three digits).
		if (screen.mode == 0) {
			// Mode 0 sends flag 1 with a mission id, any other mode flag 0 with a pat id; both
			// carry the current state as the option index.
			GameScreen.instance.controller.requestTransfer(storeType, (byte) 1, screen.state,
					GameScreen.instance.controller.missions[screen.selectedPos].id, (short) number);
		} else {
			GameScreen.instance.controller.requestTransfer(storeType, (byte) 0, screen.state,
					screen.pats[screen.selectedPos].id, (short) number);
		}
		return true;
	}
	
	private void showMailCards(EquipSlot[] slots) {
		this.mailCardList = (LinearLayout) rootView.findViewById(R.id.cardmaillist);
		this.mailCardList.removeAllViews();
		
		if (slots == null || slots.length == 0) {
			View nullCard = createHiddenCard();
			this.mailCardList.addView(nullCard);
			return;
		}
		
		int i;
		int count = 0;
		int size = slots.length;
		View cardView;
		ImageButton cardButton;
		for (i = 0; i < size; i++) {
			// Counts entries with an id of 0 or more; if none, only the placeholder is shown. For
			// ids {-1, -1} that gives one placeholder, while {-1, 5} gives a card for both
			// entries.
			if (slots[i].id >= 0) {
				count++;
			}
		}
		
		if (count <= 0) {
			View nullCard = createHiddenCard();
			this.mailCardList.addView(nullCard);
			return;
		}
		
		for (i = 0; i < size; i++) {
			cardView = createCardView(slots[i]);
			cardButton = (ImageButton) cardView.findViewById(R.id.card_item);
			cardButton.setOnClickListener(new SelectTabZeroListener(this, i));
			this.mailCardList.addView(cardView);
		}
		
		// Runs after showPatCards, so selectPat(0) is called again here and this call sets the
		// final highlight for the current mode.
		this.selectPat(0);
	}
	
	final void selectPat(int index) {
		this.selectedPos = index;
		if (this.mode == 0) {
			// mission list
			if (GameScreen.instance.controller.missions != null && index < GameScreen.instance.controller.missions.length) {
				this.selectedInfo.setText(GameScreen.instance.controller.missions[index].name);
			}

			// Highlighting the chosen list and clearing the other keeps one list's cards selected
			// at a time.
			selectCard(mailCardList, index);
			clearSelection(patCardList, false);
		} else {
			// pat list
			if (this.pats != null && index >= 0 && index < this.pats.length) {
				this.selectedInfo.setText(this.pats[index].name);
			} else {
				this.selectedInfo.setText("");
				this.selectedPos = -1;
			}
			
			selectCard(patCardList, this.selectedPos);
			clearSelection(mailCardList, false);
		}
	}
	
	@Override
	public void onShown() {
		super.onShown();
		// Each button is looked up and given its listener only on the first show; later shows
		// reuse it.
		if (this.exitButton == null) {
			this.exitButton = (ImageButton) rootView.findViewById(R.id.exitBtn);
			this.exitButton.setOnClickListener(new RefreshListener(this));
		}
		
		if (this.patGetBackButton == null) {
			this.patGetBackButton = (ImageButton) rootView.findViewById(R.id.patGetBackBut);
			this.patGetBackButton.setOnClickListener(new BuyClickListener(this));
		}
		
		if (this.storeGetBackButton == null) {
			this.storeGetBackButton = (ImageButton) rootView.findViewById(R.id.storeGetBackBut);
			this.storeGetBackButton.setOnClickListener(new SendClickListener(this));
		}
	}
	
	@Override
	public void onHidden() {
		// Re-adds the option buttons to their container and selects option 0, so the screen starts
		// from the first option.
		LinearLayout options = (LinearLayout) rootView.findViewById(R.id.storePatOptioncard);
		this.panel.addButtonsTo(options);
		this.panel.select(0);
	}

	@Override
	public void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
		// Fetched lazily here and in onSelected because selectPat writes to it.
		if (this.selectedInfo == null) {
			this.selectedInfo = (TextView) rootView.findViewById(R.id.selectedInfo);
		}
		
		// Uses the state set by onSelected; selectPat runs here before the lists are rebuilt and
		// again inside them.
		this.pats = GameScreen.instance.controller.battleArrayCopies[this.state];
		this.selectPat(0);
		this.selectedView = null;
		this.showPatCards(this.pats);
		this.showMailCards(GameScreen.instance.controller.missions);
		
		// Labels show the entry count against 30, e.g. 12 pats gives ":12/30"; a null array counts
		// as 0.
		if (pats == null) {
			this.patNumText.setText(":0/30");
		} else {
			this.patNumText.setText(":" + pats.length + "/30");
		}
		
		if (GameScreen.instance.controller.missions == null) {
			this.storeNumText.setText(":0/30");
		} else {
			this.storeNumText.setText(":" + GameScreen.instance.controller.missions.length + "/30");
		}
	}
	
	@Override
	public void onSelected(int option) {
		super.onSelected(option);
		
		if (this.selectedInfo == null) {
			this.selectedInfo = (TextView) rootView.findViewById(R.id.selectedInfo);
		}
	
		// option indexes battleArrayCopies as an int, and is stored narrowed to a byte in state
		// and selectedIndex for the request.
		this.state = (byte) option;
		this.pats = GameScreen.instance.controller.battleArrayCopies[option];
		this.selectedIndex = (byte) option;
		GameScreen.instance.controller.requestPatInfo(storeType, selectedIndex);
		this.selectPat(0);
		this.selectedView = null;
		this.showPatCards(this.pats);
		this.showMailCards(GameScreen.instance.controller.missions);
	}
	
	public final void releaseTask() {
		this.postMessage(new Message());
	}
	
	public final void showInputDialog() {
		// 弹出输入购买个数的窗口
		RelativeLayout dialogView = (RelativeLayout) this.inflateLayout(R.layout.ui_buy_input);
		Dialog buyDialog = GameScreen.instance.activity.createDialog(dialogView);
		buyDialog.show();
		// 窗口中的控件
		ImageButton btnConfirm = (ImageButton) dialogView.findViewById(R.id.sale_input_btn_ok);
		btnConfirm.setImageResource(R.drawable.btn_text_queding);
		ImageButton btnCancle = (ImageButton) dialogView
				.findViewById(R.id.sale_input_btn_cancel);
		btnConfirm.setOnClickListener(new ConfirmDismissListener(this, buyDialog));
		btnCancle.setOnClickListener(new DismissListener(this, buyDialog));
		// Kept in a field because submitNumber reads the count from it.
		numberInput = (EditText) dialogView.findViewById(R.id.number_edit_text);
		// TYPE_NULL keeps the system soft keyboard from opening on this field; clicks on it go to
		// DialogOpenListener instead.
		numberInput.setInputType(InputType.TYPE_NULL);
		numberInput.setOnClickListener(new DialogOpenListener(this));
	}
}
