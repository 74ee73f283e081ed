package uilayout.task;

import android.view.View;

import app.battle.BattleScene;
import uilayout.worldmap.WorldMapView;

/**
 * Leads the player to the scene of the current mission. While the world map is open it points
 * the mission hint at that scene's cell, once per opening; the target is dropped when the player
 * has arrived.
 */
public final class TaskGuideHelper {

	private static TaskGuideHelper instance;

	/**
	 * Name of the scene to reach, or null when there is nothing to guide to.
	 */
	private String targetScene;

	/**
	 * The map cell the hint was last put on; the map makes new cells each time it opens.
	 */
	private View pointedCell;

	public static TaskGuideHelper getInstance() {
		if (instance == null) {
			instance = new TaskGuideHelper();
		}
		return instance;
	}

	public final void setTarget(String sceneName) {
		targetScene = sceneName;
		pointedCell = null;
	}

	/**
	 * Runs every frame of the world scene.
	 */
	public final void update() {
		if (targetScene == null) {
			return;
		}
		if (targetScene.equals(BattleScene.currentSeedName())) {
			targetScene = null;
			return;
		}
		WorldMapView map = WorldMapView.getInstance();
		if (map.isShowing) {
			View cell = map.findCellViewByName(targetScene);
			if (cell != null && cell != pointedCell) {
				pointedCell = cell;
				MissionTipsView.getInstance().showTip(cell, 1);
			}
		}
	}
}
