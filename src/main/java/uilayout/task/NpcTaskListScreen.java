/*
 * Single shared page listing the tasks an NPC offers. Call setNpc before showing, because onShown
 * asks the controller for the tasks of npcId. The reply comes back through showTasks, which hands
 * it to the UI thread with TaskDataUpdateRunnable. Listeners built here, such as
 * TaskConfirmClickListener, read and write the package fields tasks, selected, npcId and npcName.
 * The ok button is enabled only when the task array is non-empty.
 */
package uilayout.task;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import app.protocol.RoomInfo;
import com.lanmera.GameScreen;
import com.xgame91.R;
import text.TextFlag;
import uilayout.CardView;

/**
 * 此NPC处之任务列表.
 */
public final class NpcTaskListScreen extends CardView {
	TextView chatText;
	private ImageButton okButton, exitButton;
	ListView taskList;
	String npcName;
	int npcId;
	TaskListAdapter adapter;
	RoomInfo[] tasks;
	private static NpcTaskListScreen instance;
	private View.OnClickListener exitListener = new TaskCloseClickListener(this);
	private View.OnClickListener okListener = new TaskConfirmClickListener(this);
	/**
	 * -1 means no selection; getSelectedTask and TaskConfirmClickListener treat it as no task.
	 */
	int selected = -1;
	private AdapterView.OnItemClickListener itemClickListener = new SelectItemListener(this);

	public NpcTaskListScreen() {
		super(R.layout.ui_task_npc_list);
	}

	public static NpcTaskListScreen getInstance() {
		if (instance == null) {
			instance = new NpcTaskListScreen();
		}
		return instance;
	}

	/**
	 * okButton is bound only on the first onShown, so calls before that are skipped.
	 */
	final void updateOkButton() {
		if (okButton != null) {
			okButton
					.setEnabled(tasks != null && tasks.length > 0);
		}
	}

	@Override
	public final void onShown() {
		super.onShown();
		// A null chatText marks the first show; views and listeners are bound once.
		if (chatText == null) {
			chatText = (TextView) rootView.findViewById(R.id.task_chat_content);
			taskList = (ListView) rootView.findViewById(R.id.task_list);
			okButton = (ImageButton) rootView.findViewById(R.id.task_btn_ok);
			exitButton = (ImageButton) rootView.findViewById(R.id.task_btn_exit);
			taskList.setOnItemClickListener(itemClickListener);
			okButton.setOnClickListener(okListener);
			exitButton.setOnClickListener(exitListener);
			chatText.setTextColor(TextFlag.getInstance().getColor(12));
		}
		// The button reflects the tasks already held until the new request's reply arrives.
		updateOkButton();
		GameScreen.controller.requestNpcTasks(npcId);
	}

	public final void setNpc(int npcId, String npcName) {
		this.npcName = npcName;
		this.npcId = npcId;
	}

	public final void showTasks(RoomInfo[] tasks, String npcSay) {
		GameScreen.activity.runOnUiThread(new TaskDataUpdateRunnable(
				this, tasks, npcSay));
	}

	@Override
	public final void hide() {
		super.hide();
	}

	public final ImageButton getOkButton() {
		return okButton;
	}

	/**
	 * Returns null for indexes outside the array; tasks must be set once selected is non-negative.
	 */
	public final RoomInfo getSelectedTask() {
		return selected < 0 || selected >= tasks.length ? null : tasks[selected];
	}
}
