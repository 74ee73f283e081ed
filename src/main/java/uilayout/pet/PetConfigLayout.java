/*
 * Drives the pet card configuration screen for the pet at currentPetIndex. Showing it collects the
 * pets whose level is above 0 and builds the skill panel for tab 0. Choosing a tab stores it in
 * state, filters inventory cards for that tab, rebuilds the skill panel and lists the cards. Menu
 * picks and refresh requests are posted as messages: what 0 relists cards if the tab still
 * matches, and what 1 opens skill info or moves a skill and sends the new order.
 */
package uilayout.pet;

import android.os.Message;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.xgame91.R;

import java.util.ArrayList;

import app.protocol.EquipSlot;
import app.protocol.MailInfo;
import app.protocol.MonsterInfo;
import app.protocol.PetData;
import com.lanmera.GameScreen;
import uilayout.CardView;
import uilayout.ListPopup;
import uilayout.OptionButtonGroup;
import uilayout.ResultCallback;
import uilayout.handbook.SkillInfoPage;

public final class PetConfigLayout extends CardView implements ResultCallback {
	private static PetConfigLayout instance;
	/**
	 * Index into the filtered pets array, not a pet id; getSelectedPet returns null when it is out
	 * of range.
	 */
	public static int currentPetIndex = 0;
	private int[] cardIcons = new int[] {
			R.drawable.option_card_text_zhudong,
			R.drawable.option_card_text_beidong, };

	/**
	 * showPage copies pendingTab into lastTab and resets it to 0; lastTab is then passed to
	 * queryItems.
	 */
	private int pendingTab = 0;
	private int lastTab;
	private boolean hasPending = true;
	private MonsterInfo selectedCard;
	private ImageButton exitBtn;
	private ImageButton toolsBtn;
	private HorizontalScrollView toolsScroll;
	private ImageButton retreatBtn;
	private ImageView forwardBtn;
	LinearLayout skillLinear;
	/**
	 * When true, the check action describes the selected inventory card; otherwise it describes
	 * the skill selected in the panel.
	 */
	boolean passiveMode = false;

	private LinearLayout cardListLayout;
	private PetData[] pets;
	private ArrayList cardList;
	public EquipSlot[] cards;
	
	PetSkillPanel moveController;

	public PetConfigLayout() {
		super(R.layout.petinfo_config);
		panel = new OptionButtonGroup(cardIcons, this, R.layout.optioncard_pet_config_btn);
		onHidden();
	}

	/**
	 * Highlights only the card at index, so -1 or an index past the end clears every card. Each
	 * child must contain a card_item button.
	 */
	public static void selectCardInLayout(LinearLayout cardList, int index) {
		if (cardList != null) {
			int count = cardList.getChildCount();
			for (int i = 0; i < count; i++) {
				ImageButton v = (ImageButton) cardList.getChildAt(i)
						.findViewById(R.id.card_item);
				v.setSelected(index == i);
			}
		}
	}

	// Sends the selected card together with the current pet's id.
	void equipSelectedCard() {
		// Nothing is sent unless the card index is in range and a pet is selected; equipCard gets
		// the card id, -1 and the pet id.
		if (hasSelectedCard()) {
			PetData pet = getSelectedPet();
			if (pet != null) {
				GameScreen.worldScene.equipCard((!hasSelectedCard() ? null : cards[selectedCardIndex]).id, -1, (int) pet.id);
			}
		}
	}

	// Sends an operation on the skill selected in the skill panel.
	void applySkillOperation(int operation, boolean flag) {
		int skillIndex = moveController.selectedIndex;
		// A negative index means no skill is selected in the panel, so nothing is sent; the flag
		// travels as 1 or 0.
		if (skillIndex >= 0) {
			int petId = getSelectedPetId();
			int flagValue = flag ? 1 : 0;
			GameScreen.worldScene.sendCardOperation(petId, operation, skillIndex, flagValue);
		}
	}

	/**
	 * Clears the selection first, then shows one placeholder for a null or empty list, or one view
	 * per card with its position. selectCard(0) checks the cards field rather than list.
	 */
	private void showCards(EquipSlot[] list) {
		toolsScroll = (HorizontalScrollView) rootView.findViewById(R.id.toolsscroll_view);
		toolsScroll.setOnTouchListener(scrollTouchListener);
		cardListLayout = (LinearLayout) rootView.findViewById(R.id.cardlist);
		cardListLayout.removeAllViews();
		selectCard(-1);
		if (list == null || list.length == 0) {
			View v = createHiddenCard();
			cardListLayout.addView(v);
		} else {
			int count = list.length;
			for (int i = 0; i < count; i++) {
				View v = createCardView(list[i]);

				ImageButton btn_item = ((ImageButton) v
						.findViewById(R.id.card_item));
				btn_item.setOnClickListener(new ChoiceClickListener(this, i));

				cardListLayout.addView(v);
			}
			selectCard(0);
		}
	}


	/**
	 * Finds selectedCard in the panel by reference and swaps it with its neighbour, keeping the
	 * panel selection on it; moving up index 2 of [a,b,c] gives [a,c,b] at index 1. A change sends
	 * the whole id order with mode 0; an edge or missing card shows a cannot-move message.
	 */
	private void moveCard(boolean moveUp) {
		MonsterInfo skills[] = moveController.skills;
		MonsterInfo selectedCard = this.selectedCard;
		int index = -1;
		boolean changed = false;
		int count = skills.length;
		for (int i = 0; i < count; i++) {
			if (selectedCard == skills[i]) {
				index = i;
				break;
			}
		}

		if (index >= 0) {
			if (moveUp) {
				if (index > 0) {
					MonsterInfo card = moveController.skills[index];
					moveController.skills[index] = moveController.skills[index - 1];
					moveController.skills[index - 1] = card;
					--index;
					changed = true;
					moveController.setSelectedIndex(index);
				}
			} else {
				if (index < moveController.skills.length - 1) {
					MonsterInfo card = moveController.skills[index];
					moveController.skills[index] = moveController.skills[index + 1];
					moveController.skills[index + 1] = card;
					++index;
					changed = true;
					moveController.setSelectedIndex(index);
				}
			}
		}

		if (changed) {
			count = moveController.skills.length;
			int array[] = new int[count];
			for (int i = 0; i < count; i++) {
				array[i] = moveController.skills[i].id;
			}
			moveController.refreshItems();
			GameScreen.worldScene.sendCardConfig(getSelectedPetId(), array, (byte) 0);
		} else {
			GameScreen.instance.showMessageRes(R.string.pet_card_can_not_move);
		}
	}
	
	
	private View.OnClickListener toolsClickListener = new ActionClickListener(this);
	
	private View.OnClickListener forwardClickListener = new TutorialConfirmClickListener(this);
	
	private View.OnClickListener exitClickListener = new BackClickListener(this);
	
	private View.OnTouchListener scrollTouchListener = new TutorialTouchListener(this);
	

	/**
	 * Sets currentPetIndex even when the instance already exists, so the next show or tab change
	 * acts on that pet.
	 */
	public static PetConfigLayout obtain(int id) {
		currentPetIndex = id;
		
		if (instance == null) {
			instance = new PetConfigLayout();
		}
		return instance;
	}
	/**
	 * Tab 0 shows the pet's skillsThird and tab 1 its skillsSecond, each in a new panel; any other
	 * value keeps the old panel.
	 */
	private void setupCardAdapter(int viewPage) {
		PetData pet = getSelectedPet();
		if (pet != null) {
			switch (viewPage) {
			default:
				break;
			case 0:
				moveController = new PetSkillPanel(this, skillLinear, pet.skillsThird);
				moveController.refreshItems();				
				break;
			case 1:
				moveController = new PetSkillPanel(this, skillLinear, pet.skillsSecond);
				moveController.refreshItems();
				break;
			}
			retreatBtn.setOnClickListener(new ResetClickListener2(this));
		}
	}
	/**
	 * Refills cards from queryItems(2, lastTab): tab 0 keeps items with sex 1 whose bound is the
	 * pet's boundType or 5, and tab 1 keeps items with sex 2. Other tabs, or no pet, leave cards
	 * unchanged.
	 */
	private void filterCards(int tag) {
		PetData pet = getSelectedPet();
		if (pet != null) {
			switch (tag) {
			default:
				break;
			case 0:
				cardList = new ArrayList();
				EquipSlot[] itemList = GameScreen.worldScene.queryItems(2, lastTab);
				for (EquipSlot slot : itemList) {
					if (slot.sex == 1 &&(pet.boundType == slot.bound || slot.bound == 5)) {
						cardList.add(slot);
					}
				}
				cards = new EquipSlot[cardList.size()];
				for (int i = 0; i < cardList.size(); ++i) {
					cards[i] = (EquipSlot) cardList.get(i);
				}
				break;
			case 1:
				cardList = new ArrayList();
				itemList = GameScreen.worldScene.queryItems(2, lastTab);
				for (EquipSlot slot : itemList) {
					if (slot.sex == 2) {
						cardList.add(slot);
					}
				}
				cards = new EquipSlot[cardList.size()];
				for (int i = 0; i < cardList.size(); ++i) {
					cards[i] = (EquipSlot) cardList.get(i);
				}
				break;
			}
		}
	}

	String[] cardLabels;
	/**
	 * Built once and cached; the three-space prefix is what message 1 compares the chosen title
	 * against.
	 */
	private String[] getCardLabels() {
		if (cardLabels != null) {
			return cardLabels;
		}
		final int[] strs = checkLabels;
		final int sz = strs.length;
		String[] _lbls = new String[sz];
		for (int i = 0; i < sz; i++) {
			_lbls[i] = "   " + GameScreen.activity.getString(strs[i]);
		}
		cardLabels = _lbls;
		return cardLabels;
	}

	final PetData getSelectedPet() {
		return ((pets == null) ? null
				: ((currentPetIndex >= 0 && currentPetIndex < pets.length) ? pets[currentPetIndex]
						: null));
	}

	final int getSelectedPetId() {
		PetData pet = getSelectedPet();
		return ((pet != null) ? (int)pet.id : -1);
	}

	/**
	 * One popup row per check label, with the icon hidden and the label drawn as stroke text.
	 */
	private ArrayList buildCardViews() {
		int[] strs = checkLabels;
		int sz = strs.length;
		ArrayList adapter = new ArrayList();
		for (int i = 0; i < sz; ++i) {
			LinearLayout ly = (LinearLayout) inflateLayout(R.layout.chat_channel_switch_item);
			ImageView img = (ImageView) ly
					.findViewById(R.id.chat_channel_switch_item_icon);
			RelativeLayout viewByType = (RelativeLayout) ly
					.findViewById(R.id.chat_channel_switch_item_text_layout);
			img.setVisibility(View.GONE);
			setStrokeText(viewByType, getCardLabels()[i], 3, true);
			ly.setPadding(10, 10, 10, 10);
			adapter.add(ly);
		}
		return adapter;
	}

	final boolean hasSelectedCard() {
		// cards must already be filled by filterCards.
		return selectedCardIndex >= 0 && selectedCardIndex < cards.length;
	}

	@Override
	public void onShown() {
		super.onShown();
		// Counts first to size the array, then copies; levels [3,0,5] give two pets. A null or
		// empty cardSlots keeps the previous array.
		PetData[] data = GameScreen.worldScene.cardSlots;
		if (data != null && data.length > 0) {
			int count = 0;
			for (int i = 0; i < data.length; i++) {
				if (data[i].level > 0) {
					count++;
				}
			}
			pets = new PetData[count];
			count = 0;
			for (int i = 0; i < data.length; i++) {
				PetData pet = data[i];
				if (pet.level > 0) {
					pets[count++] = pet;
				}
			}
		}
		
		// exitBtn is null only before the first showing, so the lookups and listeners are set up
		// once.
		if (exitBtn == null){
			exitBtn = (ImageButton) rootView.findViewById(R.id.exitBtn);
			toolsBtn = (ImageButton)rootView.findViewById(R.id.toolsConfigbtn);
			skillLinear = (LinearLayout) rootView.findViewById(R.id.skillStr_linear2);
			retreatBtn = (ImageButton)rootView.findViewById(R.id.petInfoXieZai);
			forwardBtn = (ImageView)rootView.findViewById(R.id.petInfoQianJin);
			exitBtn.setOnClickListener(exitClickListener);
			forwardBtn.setOnClickListener(forwardClickListener);
			toolsBtn.setOnClickListener(toolsClickListener);
		}
		
		final int tb = 0;
		setupCardAdapter(tb);
	}

	@Override
	public void showPage(int header) {
		super.showPage(header);

		lastTab = pendingTab;
		pendingTab = 0;

		final int type = header;
		onSelected(type);
	}

	public void showTipOnUiThread(final int type,final int xPos,final int yPos,final String title,final int confirmLabel,final int cancelLabel){
		GameScreen.activity.runOnUiThread(new ConfirmDialogRunnable(this, title, type, xPos, yPos, confirmLabel, cancelLabel));
	}
	
	/**
	 * Matches the pet by id, stores all three arrays, and redraws the open panel with the array
	 * for the current tab.
	 */
	public void updateSkills(int petId, MonsterInfo[] first,MonsterInfo second[],MonsterInfo third[]) {
		PetData pet = null;
		if (pets != null) {
			for (int i = 0; i < pets.length; i++) {
				if (pets[i].id == petId) {
					pet = pets[i];
					break;
				}
			}
		}
		if (pet != null) {
			pet.skillsFirst = first;
			pet.skillsSecond = second;
			pet.skillsThird = third;
			if(moveController != null){
				switch(state){
				default:
					break;
				case 0:
					moveController.skills = third;
					moveController.refreshItems();
					break;
				case 1:
					moveController.skills = second;
					moveController.refreshItems();
					break;
				}
			}
		}
	}
	@Override
	public void onSelect(String actName, int menuIdx) {
		// A null or empty name falls back to the prefixed label at menuIdx, so it still matches in
		// message 1.
		String title = (actName == null || actName.length() == 0) ? getCardLabels()[menuIdx]
				: actName;
		Message msg = new Message();
		msg.what = 1;
		msg.arg1 = menuIdx;
		msg.obj = title;
		postMessage(msg);
	}

	@Override
	public void onHidden() {
		LinearLayout l = (LinearLayout) rootView.findViewById(R.id.optioncard);
		panel.addButtonsTo(l);
	}

	/**
	 * The handler relists cards only if state still equals this tab when the message runs.
	 */
	public void sendRefresh(int state){
		Message msg = new Message();
		msg.what = 0;
		msg.arg1 = state;
		postMessage(msg);
	}
	
	@Override
	public void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
	
		switch (msg.what) {
		case 0:
			int petTabIdx = msg.arg1;
			if(state == petTabIdx){
				filterCards(petTabIdx);
				showCards(cards);
			}
			break;
		case 1:
			if(msg.obj.equals("   "
					+ GameScreen.activity.getString(R.string.pet_card_check))){
				PetData pet = getSelectedPet();
				MailInfo info = new MailInfo();
				
				// The info fields carry card data: name, atk, bound, icon and hp fill title, kind,
				// cost, sender and duration.
				if(passiveMode){
					info.title = cards[selectedCardIndex].name;
					info.kind = cards[selectedCardIndex].atk;
					info.cost = cards[selectedCardIndex].bound;
					info.sender = cards[selectedCardIndex].icon;
					info.duration = cards[selectedCardIndex].hp;
				}else{
					// Tab 0 reads skillsThird and tab 1 reads skillsSecond at the panel's selected
					// index.
					int index = moveController.selectedIndex;
					switch(state){
					default:
						break;
					case 0:
						selectedCard = pet.skillsThird[index];
						break;
					case 1:
						selectedCard = pet.skillsSecond[index];
						break;
					}
					info.title = selectedCard.name;
					info.kind = (short) selectedCard.exp;
					info.cost = selectedCard.boss;
					info.sender = selectedCard.icon;
					info.duration = selectedCard.type;
				}
				SkillInfoPage.setInfo(info,true);
				final SkillInfoPage layout = SkillInfoPage.getInstance();	
				GameScreen.activity.runOnUiThread(new CompleteRunnable(this,layout));
			}else if(msg.obj.equals("   "
					+ GameScreen.activity.getString(R.string.pet_card_Move_Up))){
				PetData pet = getSelectedPet();
				int index = moveController.selectedIndex;
				// Moves always look the skill up in skillsThird, the array shown on tab 0.
				selectedCard = pet.skillsThird[index];
				moveCard(true);
			}else if(msg.obj.equals("   "
					+ GameScreen.activity.getString(R.string.pet_card_Move_Back))){
				PetData pet = getSelectedPet();
				int index = moveController.selectedIndex;
				selectedCard = pet.skillsThird[index];
				moveCard(false);
			}
			break;
		default:
			break;
		}
	}
	
	int[] cardActionLabels = {R.string.pet_card_check,	R.string.pet_card_Move_Up, R.string.pet_card_Move_Back};
	int checkLabels[] = {R.string.pet_card_check};
	@Override
	public void onSelected(int tab) {
		super.onSelected(tab);
		// Stored before filtering so that later refreshes and updateSkills act on this tab.
		state = (byte)tab;
		filterCards(tab);
		setupCardAdapter(tab);
		showCards(cards);
	}

	public void selectCard(int index) {
		// Out-of-range indices clear the stored index but leave the button highlights as they are.
		if (cards == null || index < 0 || index >= cards.length) {
			selectedCardIndex = -1;
		} else {
			selectedCardIndex = index;
			selectCardInLayout(cardListLayout, index);
		}
	}

	@Override
	public void bringShieldToFront() {
		super.bringShieldToFront();
		sendRefresh(state);
	}
	/**
	 * The popup is anchored to the selected card's view and matches its width, so a card must be
	 * selected first.
	 */
	public void releaseTask() {
		this.task = new ListPopup(GameScreen.activity, cardListLayout,
				cardListLayout.getChildAt(selectedCardIndex), buildCardViews(),
				getCardLabels(), false,
				cardListLayout.getChildAt(selectedCardIndex).getWidth());
		this.task.setListener(this);
		this.task.show();
	}
	
	/**
	 * Position of the chosen card in cards; -1 when none.
	 */
	int selectedCardIndex = -1;
}
