/*
 * Shows a received mail read-only on the shared mail layout, with a take-all button and a reply
 * button.
 */
package uilayout.mail;

import android.os.Message;
import android.view.View;

import com.lanmera.MainActivity;

public final class MailDetailScreen extends MailScreen {

	private static MailDetailScreen instance;

	public static boolean sendEnabled;

	private View.OnClickListener getAllListener;

	private View.OnClickListener sendListener;

	public MailDetailScreen() {
		super();
		getAllListener = new MailDetailAddClickListener(this);
		sendListener = new MailDetailSendClickListener(this);
	}

	public static MailDetailScreen getInstance() {
		if (instance == null) {
			instance = new MailDetailScreen();
		}
		return instance;
	}

	@Override
	public final void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
		switch (msg.what) {
		// 000 is an octal literal equal to 0. This message reapplies the current mail through
		// setMail.
		case 000:
			setMail(mail);
			break;
		}
	}

	@Override
	public final void releaseTask() {
		// 改变界面布局
		playerNameEdit.setFocusable(false);
		titleEdit.setFocusable(false);
		contentEdit.setFocusable(false);
		coinEdit.setFocusable(false);

		sendButton.setVisibility(View.INVISIBLE);
		addButton.setVisibility(View.GONE);
		removeButton.setVisibility(View.GONE);

		getAllButton.setOnClickListener(getAllListener);
		revertButton.setOnClickListener(sendListener);
	}

	@Override
	public final void fillFields() {
		super.fillFields();

		int money = MainActivity.readIntText(coinEdit);
		int itemNum = 0;
		// super.fillFields already reads mail, so mail must be non-null here. This check only
		// makes a null members array count as zero items.
		if (mail != null && mail.members != null) {
			itemNum = mail.members.length;
		}

		// Take-all is enabled when the coin field parses above zero or items exist. Reply needs a
		// positive mapId.
		getAllButton.setEnabled(money > 0 || itemNum > 0);
		revertButton.setEnabled(mail.mapId > 0);
	}
}
