/*
 * Builds and shows a modal dialog from the ui_accept_reward layout in one of three modes. show is
 * the only entry point, because the constructor is private. It builds the page, wraps its root
 * view in a Dialog from the activity, stores the task and reward on the page, and then fills the
 * views for the chosen mode. Mode 0 shows a task's description and item text. Modes 1 and 2 hide
 * those sections and show a single text. The static helpers dismissDialog and showRewardSlot act
 * on the dialog and reward that show stored.
 */
package uilayout.task;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import app.protocol.EquipSlot;
import app.protocol.RoomInfo;
import com.lanmera.GameScreen;
import com.xgame91.R;
import uilayout.CardView;
import uilayout.fight.FightResultPage;

/**
 * 接取悬赏之对话框.
 * 
 */
public final class AcceptRewardDialog extends CardView {

	/**
	 * Indexes titles in the constructor, so only 0, 1 and 2 are valid; any other value throws
	 * there.
	 */
	int mode;

	/** 查看任务,悬赏,刷新之标题. */
	private int[] titles = new int[] { R.string.accept_reward_title_1,
			R.string.accept_reward_title_2, R.string.second_confirm_title };

	private ScrollView itemScroll;

	private TextView descTitleText, itemTitleText, descContentText, itemContentText;

	private ImageButton okButton, viewButton;

	private ImageButton exitButton;

	/**
	 * Null until show assigns it after construction, which is why dismissDialog checks it.
	 */
	Dialog dialog;

	private AcceptRewardDialog(int mode) {
		super(R.layout.ui_accept_reward);
		this.mode = mode;
		descTitleText = (TextView) rootView
				.findViewById(R.id.accept_reward_desc_title);
		itemScroll = (ScrollView) rootView
				.findViewById(R.id.accept_reward_item_scroll);
		itemTitleText = (TextView) rootView
				.findViewById(R.id.accept_reward_item_title);
		descContentText = (TextView) rootView
				.findViewById(R.id.accept_reward_desc_content);
		itemContentText = (TextView) rootView
				.findViewById(R.id.accept_reward_item_content);
		okButton = (ImageButton) rootView.findViewById(R.id.accept_reward_btn_ok);
		exitButton = (ImageButton) rootView
				.findViewById(R.id.accept_reward_btn_exit);
		viewButton = (ImageButton) rootView
				.findViewById(R.id.accept_reward_btn_view);
		((TextView) rootView.findViewById(R.id.accept_reward_title))
				.setText(titles[this.mode]);
		okButton.setOnClickListener(new RewardActionClickListener(this));
		exitButton.setOnClickListener(new CloseClickListener(this));
		viewButton.setOnClickListener(new ConfirmClickListener(this));
	}

	RoomInfo task;
	EquipSlot reward;

	/**
	 * task is used only by mode 0 and reflashText only by modes 1 and 2; the returned dialog is
	 * already showing.
	 */
	public static Dialog show(int mode, RoomInfo task, EquipSlot reward,
			String reflashText) {
		AcceptRewardDialog page = new AcceptRewardDialog(mode);

		Dialog dialog = GameScreen.activity
				.createDialog(page.rootView);
		page.dialog = dialog;
		page.task = task;
		page.reward = reward;
		// In mode 0 the ok button shows only for vip 1; a null task or any other vip makes it
		// INVISIBLE, which keeps its layout space.
		if (page.mode == 0) {
			int visible = View.VISIBLE;
			if (page.task == null || page.task.vip != 1) {
				visible = View.INVISIBLE;
			}
			page.okButton.setVisibility(visible);
			// vip 2 replaces the mode title set in the constructor with a third title.
			if (page.task != null && page.task.vip == 2) {
				((TextView) page.rootView.findViewById(R.id.accept_reward_title))
						.setText(R.string.accept_reward_title_3);
			}
		}
		dialog.show();
		switch (mode) {
		case 0:
			if (task != null) {
				page.descContentText.setText(task.city);
				page.itemContentText.setText(task.mate);
			}
			break;
		case 1:
			page.descTitleText.setVisibility(View.GONE);
			page.itemScroll.setVisibility(View.GONE);
			page.itemTitleText.setVisibility(View.GONE);
			page.descContentText.setText(reflashText);
			break;
		case 2:
			page.descTitleText.setVisibility(View.GONE);
			page.itemScroll.setVisibility(View.GONE);
			page.itemTitleText.setVisibility(View.GONE);
			// Mode 2 is the only path here that makes the view button visible.
			page.viewButton.setVisibility(View.VISIBLE);
			page.descContentText.setText(reflashText);
			break;
		}

		return dialog;
	}

	/**
	 * Posts a TaskStartRunnable to the UI thread, so callers off that thread can use it.
	 */
	public static void showTaskInUi(EquipSlot reward, String tipText) {
		GameScreen.activity.runOnUiThread(new TaskStartRunnable(
				reward, tipText));
	}

	/**
	 * 关闭对话框.
	 */
	static void dismissDialog(AcceptRewardDialog page) {
		if (page.dialog != null) {
			page.dialog.dismiss();
		}
	}

	/**
	 * 打开奖励之详情界面.
	 */
	static void showRewardSlot(AcceptRewardDialog page) {
		// Does nothing for a null reward, the case for mode-0 dialogs opened by
		// RewardAcceptClickListener, which pass null.
		if (page.reward != null) {
			FightResultPage screen = FightResultPage.getInstance();
			screen.setResult(page.reward);
			screen.showFirst();
		}
	}
}
