/*
 * Tabbed task page that lists tasks and shows six detail fields for the selected one. Updates are
 * queued as Message objects through postMessage and applied in onMessageReceived. Field texts are
 * staged in fieldTexts first and copied into fieldViews when the message is handled. showPage
 * binds the exit button and field views once and re-attaches the list adapter, clearing tasks on
 * later shows. setTasks hands new data to the UI thread through TaskListUpdateRunnable.
 */
package uilayout.task;

import android.os.Message;
import android.text.SpannableStringBuilder;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 任务screen继承选项卡
 */
public class TaskScreen extends CardView {
	List tasks;
	private ListView listView;
	private TextView[] fieldViews;
	/**
	 * Staged between fillFields and the VAR_UPDATE_DESC handler, indexed the same way as
	 * fieldViews.
	 */
	private String[] fieldTexts = new String[6];
	TaskScreenAdapter adapter;
	int selected;
	private ImageButton exitButton;
	private TextView descTitle;
	private AdapterView.OnItemClickListener itemClickListener = new NpcItemClickListener(
			this);
	private View.OnClickListener exitListener = new NpcClickListener(this);

	public TaskScreen() {
		super(R.layout.ui_task);
	}

	private static final int VAR_UPDATE_DESC = 0, VAR_DESC_CLICKED = 1,
			VAR_REFRESH_LIST = 2;

	/**
	 * Null clears all six texts; intro and job are joined with "" so non-string values become
	 * text.
	 */
	void fillFields(RoomInfo o) {
		if (o == null) {
			for (int i = 0; i < 6; i++) {
				fieldTexts[i] = "";
			}
		} else {
			fieldTexts[0] = "" + o.intro;
			fieldTexts[1] = o.titleText;
			fieldTexts[2] = o.city;
			fieldTexts[3] = "" + o.job;
			fieldTexts[4] = o.guild;
			fieldTexts[5] = o.mate;
		}
		Message msg = new Message();
		msg.what = VAR_UPDATE_DESC;
		postMessage(msg);
	}

	@Override
	public final void onShown() {
		super.onShown();
	}

	@Override
	public final void showPage(int pageId) {
		super.showPage(pageId);
		initExitButton(pageId);

		if (fieldViews == null) {
			fieldViews = new TextView[6];
			fieldViews[0] = (TextView) rootView.findViewById(R.id.task_lv_num);
			fieldViews[1] = (TextView) rootView.findViewById(R.id.task_dest_npc_name);
			fieldViews[2] = (TextView) rootView.findViewById(R.id.task_desc_content);
			fieldViews[3] = (TextView) rootView.findViewById(R.id.task_dest_content);
			fieldViews[4] = (TextView) rootView
					.findViewById(R.id.task_encouragement_content);
			fieldViews[5] = (TextView) rootView
					.findViewById(R.id.task_item_encouragement_content);
			descTitle = (TextView) rootView.findViewById(R.id.task_desc_title);
			TextView textDesc = (TextView) rootView.findViewById(R.id.task_lv);
			TextView npcDesc = (TextView) rootView.findViewById(R.id.task_dest_npc);
			textDesc.getPaint().setFakeBoldText(true);
			npcDesc.getPaint().setFakeBoldText(true);
		}
		initList(pageId);
	}

	/**
	 * Called for VAR_DESC_CLICKED messages; it does nothing here, so subclasses override it.
	 */
	public void onTaskSelected(RoomInfo task) {

	}

	public final void setTasks(RoomInfo[] tasks) {
		GameScreen.activity.runOnUiThread(new TaskListUpdateRunnable(this,
				tasks));
	}

	@Override
	public final void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
		switch (msg.what) {
		case VAR_UPDATE_DESC:
			// fieldViews itself must have been built by showPage before this message is handled.
			for (int i = 0; i < 6; i++) {
				String s = fieldTexts[i];
				SpannableStringBuilder spans = TextFlag.getInstance()
						.toSpannable(s);
				if (fieldViews[i] != null) {
					fieldViews[i].setText(spans);
				}
			}
			break;
		case VAR_DESC_CLICKED:
			onTaskSelected((RoomInfo) msg.obj);
			break;
		case VAR_REFRESH_LIST:
			adapter.notifyDataSetChanged();
			break;
		}
	}

	public final void sendTaskSelected(RoomInfo task) {
		Message msg = new Message();
		msg.obj = task;
		msg.what = VAR_DESC_CLICKED;
		postMessage(msg);
	}

	@Override
	public final void hide() {
		super.hide();
	}

	/**
	 * Takes the current selection, reports it to the controller with state -1, lowers vip locally
	 * (for example 3 becomes 2) and queues a selection message.
	 */
	public final void advanceTask(int configIndex) {
		RoomInfo task = releaseTask();
		if (task != null) {
			GameScreen.controller.requestTaskState(task.id, -1);
			task.vip--;
			sendTaskSelected(task);
		}
	}

	/**
	 * Stores the index first, so the refresh and releaseTask both see the new selection.
	 */
	protected void selectTask(int position) {
		selected = position;
		sendNotifyRefresh(position);
		fillFields(releaseTask());
	}

	public final void sendNotifyRefresh(int position) {
		Message msg = new Message();
		msg.what = VAR_REFRESH_LIST;
		// arg1 carries the position, but the handler redraws the whole list.
		msg.arg1 = position;
		postMessage(msg);
	}

	public void initList(int pageId) {
		// The first call creates the list and adapter; later calls clear tasks, so each showPage
		// starts empty until new tasks are added.
		if (tasks == null) {
			listView = (ListView) rootView.findViewById(R.id.task_list);
			tasks = new ArrayList();
			adapter = new TaskScreenAdapter(this);
		} else {
			tasks.clear();
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
	}

	public void initExitButton(int pageId) {
		if (exitButton == null) {
			exitButton = (ImageButton) rootView.findViewById(R.id.task_exit);
			exitButton.setOnClickListener(exitListener);
		}
	}

	/**
	 * @return 取得当前选中任务信息.
	 */
	public final RoomInfo releaseTask() {
		// Only the lower bound is checked, so callers must keep selected below tasks.size().
		return selected < 0 ? null : (RoomInfo) tasks
				.get(selected);
	}
}
