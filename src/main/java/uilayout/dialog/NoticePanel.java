package uilayout.dialog;

import com.lanmera.GameScreen;
import com.xgame91.R;

import uilayout.TipsDialog;

/**
 * A notice from the server, shown in a tips box. The text and its code are set before the panel
 * is fetched, and sendOnUiThread shows it from any thread.
 */
public final class NoticePanel implements Runnable {

	public static String noticeText;

	public static int noticeCode;

	private static NoticePanel instance;

	public static NoticePanel getInstance() {
		if (instance == null) {
			instance = new NoticePanel();
		}
		return instance;
	}

	public final void sendOnUiThread() {
		GameScreen.instance.activity.runOnUiThread(this);
	}

	@Override
	public final void run() {
		TipsDialog.showTips(GameScreen.instance.activity.getString(R.string.second_confirm_title),
				noticeText);
	}
}
