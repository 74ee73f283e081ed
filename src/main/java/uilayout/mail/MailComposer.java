/*
 * Composes an outgoing mail on the shared mail layout. Attached slots are kept in a list, copied
 * into the base class's items array and drawn as cards. sendMail checks the title and the coin
 * amount before handing the text, money and per-item type, id and width arrays to the controller.
 * Clearing, hiding and removing all go through removeItems, which resets each removed slot's width
 * and refreshes the item count screen.
 */
package uilayout.mail;

import android.view.View;
import android.widget.TextView;

import app.protocol.EquipSlot;

import com.lanmera.GameScreen;
import com.lanmera.MainActivity;
import com.xgame91.R;

import app.battle.BattleScene;

import java.util.ArrayList;

public final class MailComposer extends MailScreen {

	private static MailComposer instance;

	private String receiverName;

	private TextView receiverView;

	private View.OnClickListener addItemListener;

	private View.OnClickListener removeItemListener;

	private View.OnClickListener sendMailListener;

	/**
	 * Passed to the controller as the send type. The gm mail sets it to 0, and a reply sets it
	 * from the mail's mapId.
	 */
	int sendType;

	/**
	 * Holds EquipSlot objects in attach order; refreshItems rebuilds items from it.
	 */
	ArrayList attachedItems;

	public MailComposer() {
		super();

		addItemListener = new OpenItemCountClickListener(this);
		removeItemListener = new RemoveItemClickListener(this);
		sendMailListener = new SendClickListener(this);

		attachedItems = new ArrayList();
	}

	final void removeItemAt(int itemIndex) {
		removeItems(itemIndex);
		refreshCards();
	}

	final boolean isSendTypeZero() {
		return sendType == 0;
	}

	// checks title and money, then sends the mail with its attached items
	final void sendMail() {
		String title = titleEdit.getText().toString();
		String content = contentEdit.getText().toString();
		// An empty title stops sending and shows an alert, but the content may be empty.
		if (title != null && title.length() != 0) {
			int money = MainActivity.readIntText(coinEdit);
			// For example, 50 coins entered with 30 jinbi on hand shows the money error and
			// nothing is sent.
			if (money > BattleScene.playerData.jinbi) {
				GameScreen.instance.showMessageRes(R.string.mail_money_num_error);
			} else {
				// The count is cast to byte and sizes three parallel arrays, which are filled in
				// list order.
				byte num = (byte) attachedItems.size();
				byte[] itemTypes = new byte[num];
				int[] itemIds = new int[num];
				short[] itemWidths = new short[num];
				for (int i = 0; i < num; i++) {
					EquipSlot slot = (EquipSlot) attachedItems.get(i);
					itemTypes[i] = slot.type;
					itemIds[i] = slot.id;
					itemWidths[i] = slot.width;
				}
				GameScreen.instance.controller.sendNewMail(sendType, title,
						content, money, itemTypes, itemIds, itemWidths);
			}
		} else {
			GameScreen.instance.showMessageRes(R.string.alert_mail_no_title);
		}
	}

	final void removeItems(int itemIndex) {

		int num = attachedItems.size();
		// With no attachments, nothing is refreshed, not even the count screen.
		if (num > 0) {
			// Walks backwards so that removing index i does not shift entries still to be visited.
			// An itemIndex of -1 removes every slot; for example, three slots with itemIndex 1
			// lose only the middle one.
			for (int i = num - 1; i >= 0; --i) {
				if (i == itemIndex || itemIndex == -1) {
					// 在包裹中删除物品
					EquipSlot oldItem = (EquipSlot) attachedItems.get(i);
					// The removed slot's width is reset to 0 before it leaves the list.
					oldItem.width = 0;

					attachedItems.remove(i);
				}
			}
			refreshItems();
			MailItemCountScreen.getInstance2().refresh();
		}
	}

	public static MailComposer getInstance() {
		if (instance == null) {
			instance = new MailComposer();
		}
		return instance;
	}

	private void refreshItems() {
		int num = attachedItems.size();
		items = new EquipSlot[num];

		for (int i = 0; i < num; ++i) {
			items[i] = (EquipSlot) attachedItems.get(i);
		}

		// The add button is enabled only while the list is empty.
		addButton.setEnabled(num == 0);
	}

	public final void setReceiverName(String name) {
		receiverName = name;
		playerNameEdit.setText(name);
	}

	public final void addItem(EquipSlot slot) {
		attachedItems.add(slot);
		refreshItems();
		refreshCards();
	}

	@Override
	public final void hide() {
		// Fields and attachments are cleared after every hide.
		super.hide();
		clearFields();
	}

	public final void setSendType(int value) {
		sendType = value;
	}

	/**
	 * Runs on every show and turns the shared layout into the compose form, with add and remove
	 * shown.
	 */
	@Override
	public final void releaseTask() {
		// 改变界面布局
		playerNameEdit.setFocusable(false);
		getAllButton.setVisibility(View.GONE);
		revertButton.setVisibility(View.INVISIBLE);

		addButton.setOnClickListener(addItemListener);
		removeButton.setOnClickListener(removeItemListener);
		titleImage.setImageResource(R.drawable.option_card_text_xinyoujian);
		sendButton.setOnClickListener(sendMailListener);

		addButton.setText(R.string.mail_new_btn_add);
		removeButton.setText(R.string.mail_new_btn_remove);
		addButton.setVisibility(View.VISIBLE);
		removeButton.setVisibility(View.VISIBLE);

		// 将给谁的邮件文字部分变成一个文字视图
		if (receiverView == null) {
			receiverView = (TextView) rootView
					.findViewById(R.id.mail_player_name);
			receiverView.setText(R.string.mail_new_receiver_hint); // 填写邮件收件人名字
		}
	}

	// 清除所有
	public final void clearFields() {
		// 清除物品
		removeItems(-1);

		// 文本框刷新为空
		titleEdit.setText("");
		contentEdit.setText("");
		coinEdit.setText("");

		// 卡片刷为空
		refreshCards();
	}
}
