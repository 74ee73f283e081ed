/*
 * Fuse screen that lists the entries of cards as tappable views in one row and keeps selectedCard
 * and the info text in step with the tapped entry. refreshCardList clears the selection, then adds
 * either one hidden placeholder or one view per card with a listener bound to its index. The list
 * is rebuilt on each received message and each tab selection.
 */
package uilayout.pet;

import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xgame91.R;

import app.protocol.EquipSlot;
import uilayout.CardView;
import uilayout.SelectionListener;

public final class PetFuseCardUi extends CardView implements SelectionListener {

	private byte				fuseState = 0;
	private static PetFuseCardUi instance;
	public EquipSlot[]			cards;
	public static byte			fuseModeFirst = 0;
	public static byte			fuseModeSecond = 0;
	
	int							selectedCard = -1;
	private TextView			inforText;
	private LinearLayout		cardListLayout;
	/** 关闭按钮 */
	private ImageButton			exitButton;
	private ImageButton			confirmButton;

	public PetFuseCardUi() {
		super(R.layout.pet_fuse_card_ui);
		if (exitButton == null) {
			exitButton = (ImageButton) rootView.findViewById(R.id.exitBtn);
			exitButton.setOnClickListener(new FuseCardCloseListener(this));
		}
		confirmButton = (ImageButton) rootView.findViewById(R.id.cardconfigurationBut);
		confirmButton.setImageResource(R.drawable.btn_text_queding);
		confirmButton.setOnClickListener(new FuseCardConfirmListener(this));
		// With cards unset, this first build shows only the placeholder.
		refreshCardList(cards);
	}
	private void refreshCardList(EquipSlot[] equips) {
		cardListLayout = (LinearLayout) rootView.findViewById(R.id.cardmaillist);
		cardListLayout.removeAllViews();
		// Clearing first blanks the info text and sets selectedCard to -1, so an empty list leaves
		// nothing selected.
		selectCard(-1);
		if (equips == null || equips.length == 0) {
			View vw = createHiddenCard();
			cardListLayout.addView(vw);
			return;
		} else {
			int length = equips.length;
			for (int i = 0; i < length; i++) {
				View vw = createCardView(equips[i]);
				ImageButton cardImg = (ImageButton) vw.findViewById(R.id.card_item);
				cardImg.setOnClickListener(new FuseCardSelectListener(this, i));
				cardListLayout.addView(vw);
			}
			// With at least one card the first entry is chosen; for example, three cards give
			// selectedCard 0 with child 0 highlighted.
			selectCard(0);
		}
	}

	final void selectCard(int index) {
		// An index outside 0..cards.length-1, including -1 or a null array, clears the selection
		// instead of throwing.
		if((cards == null) || (index < 0) || (index >= cards.length)){
			if(inforText == null)
				inforText = (TextView)rootView.findViewById(R.id.infor);
			inforText.setText("");
			selectedCard = -1;
			return;
		}else {
			selectedCard =index;
			if(inforText == null)
				inforText = (TextView)rootView.findViewById(R.id.infor);
			inforText.setText(cards[index].desc);
			LinearLayout ll = cardListLayout;
			if (ll != null) {
				int childCount = ll.getChildCount();
				// Child position matches card index because refreshCardList adds one child per
				// card in order.
				for (int i = 0; i < childCount; i++) {
					ImageButton itemBg = (ImageButton) ll.getChildAt(i).findViewById(R.id.card_item);
					if (i == index) {
						itemBg.setSelected(true);
					} else {
						itemBg.setSelected(false);
					}
				}
			}
		}
	}

	public static PetFuseCardUi getInstance() {
		if (instance == null) {
			instance = new PetFuseCardUi();
		}
		return instance;
	}

	@Override
	public final void showPage(int pageIndex) {
		super.showPage(pageIndex);
	}

	@Override
	public final void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
		// view update
		refreshCardList(cards);
	}

	@Override
	public final void onSelected(int index) {
		super.onSelected(index);
		if(inforText == null)
			inforText = (TextView)rootView.findViewById(R.id.infor);
		// The tab index is narrowed to a byte and kept in the inherited state field.
		state = (byte)index;
		// 选中第一个卡
		this.selectCard(0);
		// 刷新卡片列表
		this.refreshCardList(cards);
	}

}
