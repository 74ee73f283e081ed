/*
 * Its a() callback clears the panel's selection with index -1; b() does nothing.
 */
package uilayout.task;

import org.obvorio.framework.android.game.a.a_2;

final class ExitListener implements a_2 {
	private TaskPanel task;

	ExitListener(TaskPanel task) {
		this.task = task;
	}

	@Override
	public final void b() {
	}

	@Override
	public final void a() {
		task.setSelectedIndex(-1);
	}
}
