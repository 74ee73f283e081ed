package uilayout.task;

import app.protocol.RoomInfo;

/**
 * Replaces the rows of the task list on the UI thread and selects the first one, or none for an
 * empty list.
 */
final class TaskListUpdateRunnable implements Runnable {

	private TaskScreen screen;

	private RoomInfo[] tasks;

	TaskListUpdateRunnable(TaskScreen screen, RoomInfo[] tasks) {
		this.screen = screen;
		this.tasks = tasks;
	}

	@Override
	public final void run() {
		screen.tasks.clear();
		if (tasks != null) {
			for (int i = 0; i < tasks.length; i++) {
				screen.tasks.add(tasks[i]);
			}
		}
		screen.selectTask(screen.tasks.isEmpty() ? -1 : 0);
	}
}
