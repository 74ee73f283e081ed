/*
 * Single shared page for finishing a task at an NPC: title, NPC line, target and both reward
 * texts, plus a complete button. show stores the NPC and task and redraws, and onShown redraws
 * again when the page appears. refreshViews binds views lazily on its first call, so rootView must
 * exist by then, and it needs a task stored by an earlier show.
 */
package uilayout.task;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.protocol.RoomInfo;
import com.lanmera.GameScreen;
import com.xgame91.R;
import text.TextFlag;
import uilayout.CardView;

/**
 * 完成任务页面.
 */
public final class NpcCompleteScreen extends CardView {
	RoomInfo task;
	private String npcName;
	private int npcId;
	private ImageButton exitButton, okButton;
	private TextView contentText, targetText, itemRewardText, taskRewardText,
			titleText;
	/**
	 * Set on every show call; a show with a null task clears it but keeps the previous task.
	 */
	private boolean canComplete;
	private View.OnClickListener exitListener = new CancelClickListener(this);
	private View.OnClickListener okListener = new SeekTargetClickListener(this);
	private static NpcCompleteScreen instance;

	public NpcCompleteScreen() {
		super(R.layout.ui_task_npc_complete);
	}

	public static NpcCompleteScreen getInstance() {
		if (instance == null) {
			instance = new NpcCompleteScreen();
		}
		return instance;
	}

	/**
	 * A null contentText marks the views as unbound, so lookups and listeners are set up only
	 * once.
	 */
	private void refreshViews() {
		if (contentText == null) {
			contentText = (TextView) rootView.findViewById(R.id.task_chat_content);
			targetText = (TextView) rootView.findViewById(R.id.task_renwumubiao);
			itemRewardText = (TextView) rootView.findViewById(R.id.task_daojujiangli);
			taskRewardText = (TextView) rootView.findViewById(R.id.task_renwujiangli);
			titleText = (TextView) rootView.findViewById(R.id.task_title);
			okButton = (ImageButton) rootView.findViewById(R.id.task_btn_ok);
			exitButton = (ImageButton) rootView.findViewById(R.id.task_btn_exit);

			okButton.setOnClickListener(okListener);
			exitButton.setOnClickListener(exitListener);
			contentText.setTextColor(TextFlag.getInstance().getColor(12));
		}
		titleText.setText(task.name);
		// The NPC name goes through TextFlag.D with code 6 and task.city with code 12; toSpannable
		// then turns the joined markup into styled text.
		String temp = TextFlag.D(npcName + ":  ", 6)
				+ TextFlag.D(task.city, 12);
		contentText.setText(TextFlag.getInstance().toSpannable(temp));
		targetText.setText(task.job);
		taskRewardText.setText(task.guild);
		itemRewardText.setText(task.mate);
		okButton.setImageResource(R.drawable.btn_text_wanchengrenwu);
		// For example, vip 3 after a show with a task enables the button; vip 2, or a later show
		// with null, disables it.
		if (task.vip == 3 && canComplete) {
			okButton.setEnabled(true);
		} else {
			okButton.setEnabled(false);
		}
	}

	@Override
	public final void onShown() {
		super.onShown();
		refreshViews();
	}

	public final void show(int npcId, String npcName, RoomInfo task) {
		// A null task only clears canComplete; nothing is redrawn.
		canComplete = task != null;
		if (task != null) {
			this.npcName = npcName;
			this.npcId = npcId;
			this.task = task;
			refreshViews();
		}
	}

	@Override
	public final void hide() {
		release();
	}

	public final ImageButton getOkButton() {
		return okButton;
	}

	/**
	 * Posts a DismissRunnable, so this can be called from a non-UI thread.
	 */
	public final void updateOnUiThread() {
		GameScreen.activity.runOnUiThread(new DismissRunnable(this));
	}
}
