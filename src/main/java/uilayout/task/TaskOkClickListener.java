/*
 * OK handler on CompletePanel. It reports the click to the tutorial manager, requests info for the
 * panel's task and records that id as BattleScene.missionId. It then rebuilds a tutorial page when
 * the id is in BattleScene.petIdList.
 */
package uilayout.task;

import android.view.View;

import app.battle.BattleScene;
import app.protocol.RoomInfo;
import com.lanmera.GameScreen;
import tutorial.TutorialManager;
import uilayout.TutorialPage;

final class TaskOkClickListener implements View.OnClickListener {

	private CompletePanel panel;

	TaskOkClickListener(CompletePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		TutorialManager.getInstance().onFocusClicked(v);
		RoomInfo task = panel.task;
		if (task != null) {
			GameScreen.controller.requestTaskInfo(task.id);
			// With a null task, missionId keeps its earlier value, and the check below tests that
			// old id.
			BattleScene.missionId = task.id;
		}
		String log = "OKBut........GamePlay.taskId...........";
		log += BattleScene.missionId;
		// The page is chosen by BattleScene.matchIndex, not by the mission id.
		if (BattleScene.containsId(BattleScene.petIdList, BattleScene.missionId)) {
			// id存在于id List中 添加此页面
			TutorialPage page = TutorialPage.obtain(BattleScene.matchIndex);
			page.relayout();
		}
	}
}
