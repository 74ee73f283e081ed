/*
 * Copies a task list and the NPC's words into NpcTaskListScreen, then refreshes its list and ok
 * button.
 */
package uilayout.task;

import app.protocol.RoomInfo;
import text.TextFlag;

/**
 * Shows the NPC's words and its task list on the UI thread. The first task starts selected.
 */
final class TaskDataUpdateRunnable implements Runnable {

	private NpcTaskListScreen screen;

	private RoomInfo[] tasks;

	private String npcSay;

	TaskDataUpdateRunnable(NpcTaskListScreen screen, RoomInfo[] tasks, String npcSay) {
		this.screen = screen;
		this.tasks = tasks;
		this.npcSay = npcSay;
	}

	@Override
	public final void run() {
		screen.tasks = tasks;
		// A null or empty list gives -1, which means no row is selected.
		screen.selected = tasks != null && tasks.length > 0 ? 0 : -1;
		if (screen.chatText != null) {
			String text = TextFlag.D(screen.npcName + ":  ", 6) + TextFlag.D(npcSay, 12);
			screen.chatText.setText(TextFlag.getInstance().toSpannable(text));
		}
		// The adapter is made once and reads screen.tasks on each call, so later runs only notify
		// it.
		if (screen.adapter == null) {
			screen.adapter = new TaskListAdapter(screen);
			screen.taskList.setAdapter(screen.adapter);
		} else {
			screen.adapter.notifyDataSetChanged();
		}
		screen.updateOkButton();
	}
}
