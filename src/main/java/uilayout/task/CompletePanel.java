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
 * A task that an NPC offers (vip 1): its talk, target and rewards, with a button to accept it.
 * It closes once the server confirms the acceptance.
 */
public final class CompletePanel extends CardView {

	RoomInfo task;

	private String npcName;

	private int npcId;

	private ImageButton okButton, exitButton;

	private TextView contentText, targetText, itemRewardText, taskRewardText, titleText;

	private View.OnClickListener okListener = new TaskOkClickListener(this);

	private View.OnClickListener exitListener = new TaskPanelClickListener(this);

	private static CompletePanel instance;

	public CompletePanel() {
		super(R.layout.ui_task_npc_complete);
	}

	public static CompletePanel getInstance() {
		if (instance == null) {
			instance = new CompletePanel();
		}
		return instance;
	}

	/**
	 * Views are looked up once; the texts are refilled from task on every call.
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
			okButton.setImageResource(R.drawable.btn_text_jieshourenwu);
			contentText.setTextColor(TextFlag.getColor(12));
		}
		if (task != null) {
			titleText.setText(task.name);
			String temp = TextFlag.D(npcName + ":  ", 6) + TextFlag.D(task.city, 12);
			contentText.setText(TextFlag.getInstance().toSpannable(temp));
			targetText.setText(task.job);
			taskRewardText.setText(task.guild);
			itemRewardText.setText(task.mate);
		}
	}

	@Override
	public final void onShown() {
		super.onShown();
		refreshViews();
	}

	public final void show(int npcId, String npcName, RoomInfo task) {
		this.npcId = npcId;
		this.npcName = npcName;
		this.task = task;
		if (isShowing) {
			refreshViews();
		}
	}

	public final ImageButton getOkButton() {
		return okButton;
	}

	/**
	 * Closes the panel on the UI thread; called when the accepted task comes back.
	 */
	public final void showLater() {
		GameScreen.instance.activity.runOnUiThread(new TaskPanelRefreshTask(this));
	}
}
