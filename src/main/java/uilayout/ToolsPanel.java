/*
 * Card inventory panel shared through a lazily created singleton. Selecting a tab stores it in
 * state, loads that tab's cards for the current subType from the world scene, rebuilds the
 * horizontal card row, and refreshes the money and count displays. setPendingMode must come before
 * showPage, which uses the pending mode and subType for that one showing. Tapping a card selects
 * it; tapping the selected card again runs the action for the current mode and tab. The sale and
 * drop dialogs remove a typed number of the selected card, and sendRefresh delivers refreshes as
 * posted messages.
 */
package uilayout;

import android.app.Dialog;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.protocol.EquipSlot;
import app.battle.BattleScene;
import com.lanmera.GameScreen;
import com.lanmera.MainActivity;
import com.xgame91.R;
import app.slide.FlagBits;
import tutorial.TutorialManager;
import uilayout.pet.PetStudyPanel;

public class ToolsPanel extends CardView implements SelectionListener {

	/**
	 * Either 0 or 1 in the cases handled by showPage and performCardAction; it is copied from
	 * pendingMode on each showPage.
	 */
	private int currentMode;

	/**
	 * A value of -1 means no mode was requested. showPage copies it into currentMode and then
	 * resets it, so a request lasts for one showing only.
	 */
	private int pendingMode = -1;

	private int pendingSubType = 0;

	public int subType;

	/**
	 * While true, setCards selects the first card when no tutorial card is pending, and selectCard
	 * clears the info text when the selection is reset.
	 */
	private boolean autoSelectFirst = true;

	private View.OnClickListener useListener = new TutorialConfirmClickListener(this);

	private View.OnClickListener discardListener = new ApplyAllClickListener(this);

	private View.OnClickListener sellListener = new ApplyClickListener(this);

	public ImageButton sublimeBtn;

	private View.OnClickListener exitListener = new PanelCloseClickListener(this);
	private View.OnClickListener composeListener = new SelectSlotClickListener(this);
	private View.OnClickListener artificeListener = new CraftClickListener(this);
	private View.OnClickListener fitListener = new OpenSingletonPanelClickListener(this);
	private View.OnClickListener promotedListener = new OpenPanelClickListener(this);
	private View.OnClickListener forgeListener = new OpenSecondPanelClickListener(this);
	private View.OnClickListener sublimeListener = new ShopOpenClick(this);

	/**
	 * Index set by moveTutorialCardFirst for setCards to select once the row is built; it is set
	 * back to -1 after use.
	 */
	private int pendingSelectIndex = -1;

	public ImageButton useBtn;
	public ImageButton discardBtn;
	public ImageButton sellBtn;
	public ImageButton exitBtn;
	public ImageButton composeBtn;
	public ImageButton artificeBtn;
	public ImageButton fitBtn;
	public ImageButton promotedBtn;
	public ImageButton forgeBtn;

	/**
	 * Field initializers run after the CardView constructor returns, so rootView is already
	 * available here.
	 */
	private TextView jifenText = (TextView) rootView.findViewById(R.id.jifenValue);
	private TextView shengwangText = (TextView) rootView.findViewById(R.id.shengwangValue);

	public TextView yinbiText;
	public TextView jinbiText;
	public LinearLayout moneyLayout;

	private static ToolsPanel instance;

	public TextView inforText = (TextView) rootView.findViewById(R.id.infor);
	private LinearLayout pakNumLayout;
	private LinearLayout pakAllNumLayout;
	public EquipSlot[] cards;
	public LinearLayout cardList;

	EditText saleNumberInput;
	EditText dropNumberInput;
	public HorizontalScrollView cardScroll;

	private RelativeLayout toolsButtonsLayout;

	RelativeLayout pakNumRelative = (RelativeLayout) rootView.findViewById(R.id.pakNumRela);

	private ImageButton receiveBtn;

	/**
	 * Marks only the card_item of the child at index as selected; an index of -1, or one past the
	 * end, leaves every card unselected.
	 */
	public static void setSelectedCard(LinearLayout l, int index) {
		if (l != null) {
			int childC = l.getChildCount();
			for (int i = 0; i < childC; i++) {
				((ImageButton) l.getChildAt(i).findViewById(R.id.card_item)).setSelected(index == i);
			}
		}

	}

	/**
	 * Moves the card the current tutorial step waits for to the front of the array, in place, so
	 * setCards selects it. The lookup uses getCurrentStep() + 1. Example: a current step of 18
	 * maps to case 19 and target id 678; if c[3].id is 678, c[0] and c[3] swap and
	 * pendingSelectIndex becomes 0.
	 */
	private void moveTutorialCardFirst(EquipSlot[] c) {
		int selecdtId = -1;
		// tutorial steps that need a specific card moved to the front
		switch (TutorialManager.getInstance().getCurrentStep() + 1) {
		case 19:
			selecdtId = 678;
			break;
		case 28:
			selecdtId = 1001;
			break;
		case 45:
			selecdtId = 332;
			break;
		default:
			break;
		}

		// Only the first card with the target id is taken; a step without a case keeps the target
		// at -1.
		pendingSelectIndex = -1;
		for (int i = 0; i < c.length; i++) {
			if (c[i].id == selecdtId) {
				pendingSelectIndex = i;
				break;
			}
		}

		// A match already at index 0 needs no swap and keeps pendingSelectIndex at 0.
		if (pendingSelectIndex > 0) {
			final EquipSlot temp_1 = c[0];
			c[0] = c[pendingSelectIndex];
			c[pendingSelectIndex] = temp_1;
			pendingSelectIndex = 0;

		}

		// When the step names a card the list lacks, the tutorial is ended with false; a step
		// without a target never ends it here.
		if (pendingSelectIndex == -1 && selecdtId >= 0) {
			TutorialManager.getInstance().endTutorial(false);
		}

	}

	public View.OnTouchListener cardScrollListener = new TouchBlockListener(this);

	public int selectedIndex = -1;

	/**
	 * Draws the tab's card count and the total card count as rows of digit images, rebuilding both
	 * rows from scratch on each call.
	 */
	private void updatePakNumber() {
		if (pakNumLayout == null) {
			pakNumLayout = (LinearLayout) rootView.findViewById(R.id.pakNum);
			pakAllNumLayout = (LinearLayout) rootView.findViewById(R.id.pakAllNum);
		}
		pakNumLayout.removeAllViews();
		pakAllNumLayout.removeAllViews();

		String bpNum;
		String allNum;
		// With no cards loaded, the rows show fixed digits: card_num_0 alone, then card_num_3
		// followed by card_num_0.
		if (cards == null) {
			ImageView numImage = new ImageView(GameScreen.instance.activity);
			numImage.setImageResource(R.drawable.card_num_0);
			pakNumLayout.addView(numImage);

			numImage = new ImageView(GameScreen.instance.activity);
			numImage.setImageResource(R.drawable.card_num_3);

			ImageView numImage1 = new ImageView(GameScreen.instance.activity);
			numImage1.setImageResource(R.drawable.card_num_0);

			pakAllNumLayout.addView(numImage);
			pakAllNumLayout.addView(numImage1);

		} else {
			// one digit image per character of the count
			bpNum = "" + cards.length;
			// Example: 12 cards gives "12". Subtracting 48 (the code of '0') from each char yields
			// 1, then 2, and each is added to the card_num_0 resource id. This relies on the digit
			// drawables having consecutive ids from card_num_0 upward.
			int size = bpNum.length();
			for (int i = 0; i < size; i++) {
				int num = bpNum.charAt(i) - 48;
				Integer number = new Integer(num);

				ImageView numImage = new ImageView(GameScreen.instance.activity);
				numImage.setImageResource(number + R.drawable.card_num_0);
				pakNumLayout.addView(numImage);
			}

			// The total comes from the world scene, not from the loaded tab, and is drawn the same
			// way.
			allNum = "" + GameScreen.instance.worldScene.getCardCount();

			int sizeA = allNum.length();
			for (int i = 0; i < sizeA; i++) {
				int numberA = allNum.charAt(i) - 48;
				Integer sNumberA = new Integer(numberA);
				ImageView numImageA = new ImageView(GameScreen.instance.activity);
				numImageA.setImageResource(sNumberA + R.drawable.card_num_0);
				pakAllNumLayout.addView(numImageA);
			}

		}

	}

	/**
	 * releaseTask has to run before updateMoneyText, which reads the money fields it looks up;
	 * panel has to exist before onHidden uses it.
	 */
	public ToolsPanel() {
		super(R.layout.ui_tools);

		receiveBtn = (ImageButton) rootView.findViewById(R.id.tools_btn_receive);
		receiveBtn.setVisibility(View.GONE);

		panel = new OptionButtonGroup(GameScreen.instance.getOptionIcons(), this);
		onHidden();
		((LinearLayout) rootView.findViewById(R.id.numItems)).setVisibility(View.INVISIBLE);
		releaseTask();
		updateMoneyText();
		// The jifen and shengwang texts are set only here in this class; later refreshes update
		// only the money texts.
		jifenText.setText(BattleScene.playerData.jifen + "");
		shengwangText.setText(BattleScene.playerData.shengwang + "");

		toolsButtonsLayout = (RelativeLayout) rootView.findViewById(R.id.toolsbutcol);

	}

	/**
	 * Opens the drop dialog, and the OK and cancel handlers receive the dialog. checkDropNumber
	 * and confirmDrop read the dropNumberInput assigned here.
	 */
	void showDropDialog() {
		RelativeLayout dropLayout = (RelativeLayout) inflateLayout(R.layout.ui_drop_input);

		final Dialog dropDialog = GameScreen.instance.activity.createDialog(dropLayout);
		dropDialog.show();

		((TextView) dropLayout.findViewById(R.id.price_title)).getPaint().setFakeBoldText(true);

		dropNumberInput = (EditText) dropLayout.findViewById(R.id.card_drop_edit_text);
		// TYPE_NULL keeps the soft keyboard from opening, so taps on the field go to
		// SlotButtonClick instead of typing.
		dropNumberInput.setInputType(InputType.TYPE_NULL);
		dropNumberInput.setOnClickListener(new SlotButtonClick(this));

		ImageButton ok = (ImageButton) dropLayout.findViewById(R.id.card_drop_input_btn_ok);
		ImageButton cancel = (ImageButton) dropLayout.findViewById(R.id.card_drop_input_btn_cancel);

		ok.setOnClickListener(new DropConfirmClick(this, dropDialog));
		cancel.setOnClickListener(new CancelDialogClick(this, dropDialog));
	}

	/**
	 * Asks the world scene to remove count of the selected card's mp from the current tab and
	 * returns true. A count of 0 or less shows an error and returns false. cards[selectedIndex] is
	 * read without a guard, so a valid selection is required.
	 */
	boolean confirmSale() {
		int count = MainActivity.readIntText(saleNumberInput);
		boolean accepted;
		if (count <= 0) {
			GameScreen.instance.showMessageRes(R.string.second_confirm_number_error);
			accepted = false;
		} else {
			GameScreen.instance.worldScene.removeCards(state, cards[selectedIndex].mp, count);
			accepted = true;
		}
		return accepted;
	}

	/**
	 * Only checks the drop count; confirmDrop does no check of its own and performs the removal.
	 */
	boolean checkDropNumber() {
		boolean accepted;
		if (MainActivity.readIntText(dropNumberInput) <= 0) {
			GameScreen.instance.showMessageRes(R.string.second_confirm_number_error);
			accepted = false;
		} else {
			accepted = true;
		}
		return accepted;
	}

	void confirmDrop() {
		GameScreen.instance.worldScene.removeCards((int) state, cards[selectedIndex].mp,
				MainActivity.readIntText(dropNumberInput));
	}

	/**
	 * Does nothing without a selection, or for modes other than 0 and 1. In mode 0, tab 0 sends
	 * menu action 25, and tab 2 opens the pet study panel at page 0 for the selected card. In mode
	 * 1, the scene's current id is sent as the action.
	 */
	void performCardAction() {
		if (hasSelection()) {
			switch (currentMode) {
			case 0:
				if (state == 0) {

					if (TutorialManager.getInstance().isActive()) {
						GameScreen.instance.worldScene.handleMenuAction(25);
					} else {
						GameScreen.instance.worldScene.handleMenuAction(25);
					}

				} else if (state == 2) {
					PetStudyPanel p = PetStudyPanel.getInstance();

					p.resetPage(0);
					p.setTargetPet(getSelectedCard());
					p.showFirst();
				}
				break;
			case 1:
				if (TutorialManager.getInstance().isActive()) {
					GameScreen.instance.worldScene.handleMenuAction(GameScreen.instance.worldScene.currentSceneId);
				} else {
					GameScreen.instance.worldScene.handleMenuAction(GameScreen.instance.worldScene.currentSceneId);
				}
				break;
			}
		}
	}

	public static ToolsPanel getInstance() {

		// The constructor dereferences GameScreen.instance and BattleScene.playerData, so both
		// must be ready before the first call.
		if (instance == null) {
			instance = new ToolsPanel();
		}
		return instance;
	}

	@Override
	public void onShown() {
		super.onShown();

		// useBtn acts as the first-show marker: all lookups and listener wiring happen once, and
		// later shows go straight to the flag check.
		if (useBtn == null) {
			useBtn = (ImageButton) rootView.findViewById(R.id.toolsusebtn);
			discardBtn = (ImageButton) rootView.findViewById(R.id.toolsDiscardbtn);
			sellBtn = (ImageButton) rootView.findViewById(R.id.toolsSellbtn);
			composeBtn = (ImageButton) rootView.findViewById(R.id.toolscomposebtn);
			artificeBtn = (ImageButton) rootView.findViewById(R.id.toolsartificebtn);
			fitBtn = (ImageButton) rootView.findViewById(R.id.toolsfitbtn);
			promotedBtn = (ImageButton) rootView.findViewById(R.id.toolspromotedbtn);
			forgeBtn = (ImageButton) rootView.findViewById(R.id.toolsforgebtn);
			sublimeBtn = (ImageButton) rootView.findViewById(R.id.toolssublimebtn);

			exitBtn = (ImageButton) rootView.findViewById(R.id.exitBtn);

			jifenText = (TextView) rootView.findViewById(R.id.jifenValue);
			shengwangText = (TextView) rootView.findViewById(R.id.shengwangValue);

			inforText = (TextView) rootView.findViewById(R.id.infor);
			pakNumLayout = (LinearLayout) rootView.findViewById(R.id.pakNum);
			pakAllNumLayout = (LinearLayout) rootView.findViewById(R.id.pakAllNum);

			useBtn.setOnClickListener(useListener);
			discardBtn.setOnClickListener(discardListener);
			sellBtn.setOnClickListener(sellListener);
			exitBtn.setOnClickListener(exitListener);
			composeBtn.setOnClickListener(composeListener);
			artificeBtn.setOnClickListener(artificeListener);
			fitBtn.setOnClickListener(fitListener);
			promotedBtn.setOnClickListener(promotedListener);
			forgeBtn.setOnClickListener(forgeListener);

			sublimeBtn.setOnClickListener(sublimeListener);

			showPakNum();

		}

		// Read again on every show, so the artifice button follows changes to flag 121.
		boolean isEnable = FlagBits.getFlag(121);
		artificeBtn.setEnabled(isEnable);

	}

	@Override
	public final void showPage(int tab) {
		super.showPage(tab);

		// The pending values are used up before onSelected runs, so loadCards there already sees
		// the new subType. Example: setPendingMode(1, 5) followed by showPage(0) loads tab 0 with
		// subType 5 and makes the buttons unclickable. A later showPage without a new request gets
		// mode -1 and subType 0.
		currentMode = pendingMode;
		pendingMode = -1;
		subType = pendingSubType;
		pendingSubType = 0;

		onSelected(tab);

		// Any mode other than 1, including -1, leaves b true, so the buttons stay clickable.
		boolean b = true;
		switch (currentMode) {

		case 0:
			b = true;
			break;
		case 1:
			b = false;
			break;
		}

		setButtonsClickable(b);
	}

	public final void setPendingMode(int mode, int subType) {
		pendingMode = mode;
		pendingSubType = subType;
	}

	public final void setCards(EquipSlot[] card) {

		// During a tutorial, a null array returns before the row is cleared, so the old views
		// stay. Otherwise the tutorial card is moved to the front first.
		if (TutorialManager.getInstance().isActive()) {
			if (card == null) {
				return;
			}
			for (int i = 0; i < card.length; i++) {
				String dbg = "id: " + card[i].id;
			}
			moveTutorialCardFirst(card);

		}

		cardScroll = (HorizontalScrollView) rootView.findViewById(R.id.toolsscroll_view);
		cardScroll.setOnTouchListener(cardScrollListener);

		cardList = (LinearLayout) rootView.findViewById(R.id.cardlist);
		cardList.removeAllViews();
		// Resets the selection first, so an old index cannot point past the new list; selectCard
		// bounds-checks against the cards field, not the parameter.
		selectCard(-1);
		if (card != null && card.length != 0) {
			final int length = card.length;
			for (int i = 0; i < length; i++) {
				final View view = createCardView(card[i]);
				// Each card's click passes its own index i to SlotSelectClick.
				View.OnClickListener listener = new SlotSelectClick(this, i);
				((ImageButton) view.findViewById(R.id.card_item)).setOnClickListener(listener);
				cardList.addView(view);
			}
			// A tutorial-chosen card takes priority over the default first-card selection.
			if (pendingSelectIndex >= 0) {
				selectCard(pendingSelectIndex);
				pendingSelectIndex = -1;
			} else if (autoSelectFirst) {
				selectCard(0);
			}

		} else {
			// An empty or null list still gets one placeholder view.
			final View view = createHiddenCard();
			cardList.addView(view);

		}
	}

	@Override
	public final void onHidden() {
		// Adds the option group's buttons into the optioncard container; the constructor also
		// calls this.
		LinearLayout container = (LinearLayout) rootView.findViewById(R.id.optioncard);
		panel.addButtonsTo(container);
	}

	@Override
	public void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
		switch (msg.what) {
		// Message 0 is the refresh posted by sendRefresh. Cards reload only when arg1 matches the
		// shown tab, but money and counts update for any tab.
		case 0:
			int refresh = msg.arg1;
			if (state == refresh) {
				loadCards(refresh);
				setCards(cards);
			}
			updateMoneyText();
			updatePakNumber();
			break;
		}
	}

	@Override
	public void onSelected(int tab) {
		super.onSelected(tab);
		// Tab 0 shows use, artifice and compose; tab 3 shows fit, promoted, forge and sublime; use
		// is enabled on tabs 0 and 2. The visibility calls below expect onShown to have looked up
		// the buttons.
		state = (byte) tab;
		if (useBtn != null) {
			useBtn.setEnabled(tab == 0 || tab == 2);
		}
		if (inforText == null) {
			inforText = (TextView) rootView.findViewById(R.id.infor);
			inforText.getPaint().setFakeBoldText(true);
		}
		if (tab == 0) {
			useBtn.setVisibility(View.VISIBLE);
			artificeBtn.setVisibility(View.VISIBLE);
			composeBtn.setVisibility(View.VISIBLE);
		} else {
			useBtn.setVisibility(View.GONE);
			artificeBtn.setVisibility(View.GONE);
			composeBtn.setVisibility(View.GONE);
		}
		if (tab == 3) {
			fitBtn.setVisibility(View.VISIBLE);
			promotedBtn.setVisibility(View.VISIBLE);
			forgeBtn.setVisibility(View.VISIBLE);
			sublimeBtn.setVisibility(View.VISIBLE);
		} else {
			fitBtn.setVisibility(View.GONE);
			promotedBtn.setVisibility(View.GONE);
			forgeBtn.setVisibility(View.GONE);
			sublimeBtn.setVisibility(View.GONE);
		}

		// Cards load before setCards and updatePakNumber, since both read the new cards.
		loadCards(tab);

		updateMoneyText();
		setCards(cards);
		updatePakNumber();

	}

	public void showPakNum() {
		pakNumRelative.setVisibility(View.VISIBLE);
	}

	public void selectCard(int index) {
		// An out-of-range index, including -1, clears the selection. Example: with selectedIndex
		// 2, selectCard(3) selects card 3 and shows its icon text, while selectCard(2) runs
		// performCardAction, except on tab 2. While a tutorial is active, every tap just
		// reselects.
		if (cards == null || index < 0 || index >= cards.length) {
			if (autoSelectFirst) {
				inforText.setText("");
			}
			selectedIndex = -1;
		} else {
			if (TutorialManager.getInstance().isActive() || (index != -1 && selectedIndex != index)) {
				selectedIndex = index;
				inforText.setText(cards[index].icon);
				setSelectedCard(cardList, index);
			} else {
				// a second tap on the selected card performs its action
				if (state != 2) {
					performCardAction();
				}

			}
		}
	}

	public void loadCards(int cardType) {
		// Uses the current subType, so it must be set first; the result replaces cards entirely.
		cards = GameScreen.instance.worldScene.queryItems(cardType, subType);
	}

	public final void sendRefresh(int cardType) {
		// Posts the refresh instead of running it directly, so the update happens in
		// onMessageReceived.
		Message m = new Message();
		m.what = 0;
		m.arg1 = cardType;
		postMessage(m);
	}

	@Override
	public final void bringShieldToFront() {
		// Reloads the current tab through onSelected, then repeats the money lookup and text
		// update.
		super.bringShieldToFront();
		onSelected(state);
		this.releaseTask();
		updateMoneyText();
	}

	public void releaseTask() {
		moneyLayout = (LinearLayout) rootView.findViewById(R.id.moneyRelative);
		moneyLayout.setVisibility(View.VISIBLE);
		jinbiText = (TextView) rootView.findViewById(R.id.jinbiValue);
		yinbiText = (TextView) rootView.findViewById(R.id.yinbiValue);
	}

	public void showSaleDialog() {

		RelativeLayout saleLayout = (RelativeLayout) inflateLayout(R.layout.ui_sale_input);

		final Dialog saleDialog = GameScreen.instance.activity.createDialog(saleLayout);
		saleDialog.show();

		ImageButton useAllBtn = (ImageButton) saleLayout.findViewById(R.id.saleAllBut);
		ImageButton ok = (ImageButton) saleLayout.findViewById(R.id.sale_input_btn_ok);
		ImageButton cancel = (ImageButton) saleLayout.findViewById(R.id.sale_input_btn_cancel);

		ok.setOnClickListener(new DropCheckDismissClick(this, saleDialog));

		cancel.setOnClickListener(new DialogDismissClick(this, saleDialog));

		useAllBtn.setOnClickListener(new PakConfirmClick(this, saleDialog));

		saleNumberInput = (EditText) saleLayout.findViewById(R.id.number_edit_text);
		saleNumberInput.setInputType(InputType.TYPE_NULL);

		saleNumberInput.setOnClickListener(new DropOpenClick(this));

	}

	public EquipSlot getSelectedCard() {
		// Returns null when nothing is selected; getSelectedCardId and getSelectedCardType turn
		// that into -1.
		if (!hasSelection()) {
			return null;
		}
		final EquipSlot c = cards[selectedIndex];
		return c;
	}

	public int getSelectedCardId() {
		EquipSlot c = getSelectedCard();
		return c != null ? c.mp : -1;
	}

	public void refresh() {
		// Reloads the current tab like onSelected, but leaves button states and count digits
		// unchanged.
		loadCards(state);
		setCards(cards);
		updateMoneyText();
	}

	public int getSelectedCardType() {
		EquipSlot c = getSelectedCard();
		return c != null ? c.id : -1;
	}

	public final void updateMoneyText() {
		jinbiText.setText(BattleScene.playerData.jinbi + "");
		yinbiText.setText(BattleScene.playerData.yinbi + "");

	}

	public final boolean hasSelection() {
		// Short-circuit evaluation keeps cards unread while selectedIndex is -1, which selectCard
		// sets whenever cards is null.
		return selectedIndex >= 0 && selectedIndex < cards.length;
	}

}
