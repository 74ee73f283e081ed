package uilayout.task;

import android.view.View;

import com.lanmera.GameScreen;

import tutorial.TutorialManager;

/**
 * Ok button of the NPC task page: hands the finished task in to the NPC and closes the page.
 */
final class SeekTargetClickListener implements View.OnClickListener {

	private NpcCompleteScreen screen;

	SeekTargetClickListener(NpcCompleteScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onClick(View v) {
		TutorialManager.getInstance().onFocusClicked(v);
		if (screen.task != null) {
			GameScreen.controller.continueTask(screen.task.id);
		}
		screen.hide();
	}
}
