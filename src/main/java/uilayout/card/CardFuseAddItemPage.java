/*
 * Popup page for picking the base card of a fusion. It lists the cards in
 * controller.battleArrayCopies[2] as image buttons and keeps one selected index, with a matching
 * highlight and info text. On confirm, CardFuseSureListener hands the chosen card to CardFuseView.
 * An OptionButtonGroup panel drives tab changes through onSelected, and both a tab change and a
 * posted message rebuild the list.
 */
package uilayout.card;

import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.protocol.EquipSlot;
import com.lanmera.GameScreen;
import com.xgame91.R;
import uilayout.CardView;
import uilayout.OptionButtonGroup;
import uilayout.SelectionListener;

// 卡牌底材选择页面
public final class CardFuseAddItemPage extends CardView implements
		SelectionListener {

	/**
	 * Single shared page, created lazily by getInstance() and reused by the open-fusion listeners.
	 */
	private static CardFuseAddItemPage instance;
	private LinearLayout materialList;
	private TextView infoText;
	private ImageButton exitButton;

	private final byte tabType = 0;
	/**
	 * -1 means no card is selected; CardFuseSureListener only acts when it is 0 or more.
	 */
	int selectedIndex = -1;

	public static CardFuseAddItemPage getInstance() {
		if (instance == null) {
			instance = new CardFuseAddItemPage();
		}
		return instance;
	}

	private void bindExitButton() {
		if (exitButton == null) {
			exitButton = (ImageButton) rootView
					.findViewById(R.id.exitBtn);
			exitButton.setOnClickListener(new CardFuseExitListener(this));
		}
	}
	
	/**
	 * Unlike the exit button, this finds the view and sets a new listener on every call, from the
	 * constructor and from each onShown.
	 */
	private void bindSureButton() {
		ImageButton sureButton = (ImageButton) rootView.findViewById(R.id.cardAddItemSureBut);
		sureButton.setOnClickListener(new CardFuseSureListener(this));
	}

	@Override
	public final void onShown() {
		super.onShown();
		bindExitButton();
		bindSureButton();
	}

	@Override
	public final void showPage(int pageIndex) {
		super.showPage(pageIndex);
		panel.select(3);
	}

	@Override
	public final void onHidden() {
		// Adds the panel's buttons to the btnsandexitbtn container, resets the panel to option 0
		// and makes the buttons unclickable; the constructor calls this to set that initial state.
		LinearLayout buttons = (LinearLayout) rootView
				.findViewById(R.id.btnsandexitbtn);
		panel.addButtonsTo(buttons);
		panel.select(0);
		setButtonsClickable(false);
	}

	private int[] materialIds;
	EquipSlot[] cards;

	public CardFuseAddItemPage() {
		super(R.layout.card_fuse_add_item);
		materialIds = GameScreen.instance.getOptionIcons();
		panel = new OptionButtonGroup(materialIds, this);
		// 绑定按钮
		bindExitButton();
		// 确定
		bindSureButton();
		onHidden();
		// 获取可用卡牌列表
		cards = GameScreen.instance.controller.battleArrayCopies[2];
		showMaterials(cards);
	}

	@Override
	public final void onMessageReceived(Message message) {
		// Any message reloads battleArrayCopies[2] and rebuilds the list.
		super.onMessageReceived(message);
		// 获取列表
		cards = GameScreen.instance.controller.battleArrayCopies[2];
		// 加到列表中
		showMaterials(cards);
	}

	@Override
	public final void onSelected(int index) {
		super.onSelected(index);
		if (infoText == null) {
			infoText = (TextView) rootView.findViewById(R.id.infor);
		}
		// The tab index is kept in the inherited state byte, so an index above 127 would wrap.
		state = (byte) index;
		selectMaterial(0);
		showMaterials(cards);
	}

	private void showMaterials(EquipSlot[] cards2) {
		materialList = (LinearLayout) rootView.findViewById(R.id.cardmaillist);
		materialList.removeAllViews();
		// Clears the selection before rebuilding so no stale index survives; a null or empty array
		// gets one hidden placeholder card and leaves selectedIndex at -1.
		selectMaterial(-1);
		if (cards2 == null || cards2.length == 0) {
			View view = createHiddenCard();
			materialList.addView(view);
		} else {
			int size = cards2.length;
			for (int i = 0; i < size; i++) {
				// Views are added in array order, each button's listener carrying i, so child i of
				// materialList matches cards[i], which selectMaterial relies on for highlighting.
				View view = createCardView(cards2[i]);
				ImageButton btn = (ImageButton) view.findViewById(R.id.card_item);
				btn.setOnClickListener(new CardMaterialClickListener(this, i));
				materialList.addView(view);
			}
			selectMaterial(0);
		}
	}

	/**
	 * 切换选择框位置.
	 * */
	final void selectMaterial(int index) {
		// Out-of-range indexes, such as 5 when cards has 3 entries or -1, take the else branch:
		// the info text is emptied and selectedIndex becomes -1.
		if (cards != null && index >= 0 && index < cards.length) {
			selectedIndex = index;
			if (infoText == null) {
				infoText = (TextView) rootView.findViewById(R.id.infor);
			}
			infoText.setText(cards[index].icon);
			LinearLayout list = materialList;
			if (list != null) {
				int count = list.getChildCount();
				for (int i = 0; i < count; i++) {
					View child = list.getChildAt(i);
					ImageButton icon = (ImageButton) child
							.findViewById(R.id.card_item);
					if (index == i) {
						icon.setSelected(true);
					} else {
						icon.setSelected(false);
					}
				}
			}
		} else {
			if (infoText == null) {
				infoText = (TextView) rootView.findViewById(R.id.infor);
			}
			infoText.setText("");
			selectedIndex = -1;
		}
	}

	public final void refresh() {
		// The empty message has what 0; onMessageReceived reloads battleArrayCopies[2] and
		// rebuilds the list on the message path.
		this.postMessage(new Message());
	}

}
