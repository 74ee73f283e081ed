package app.slide;

import app.battle.GameImages;
import uilayout.chat.TipView;
import uilayout.task.MissionTipsView;

/**
 * The views that float over a scene without being a page: the mission hint, the chat popup and
 * the world map (a zone's map entered from it comes up without it, as a battle frees its images).
 * They are taken away when the scene is released, so none is left pointing into the old scene.
 */
public final class OverlayManager {
	private static OverlayManager instance;

	public static OverlayManager getInstance() {
		if (instance == null) {
			instance = new OverlayManager();
		}
		return instance;
	}

	public final void hideAll() {
		MissionTipsView.getInstance().detachView();
		TipView.getInstance().dismiss();
		if (GameImages.getInstance().worldMapImage != null) {
			WorldMapLayer.getInstance().hide();
		}
	}
}
