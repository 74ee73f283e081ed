/*
 * Runnable that marks the selected skill in the panel's container, then opens a list popup
 * anchored on that child of the owner's skill row and as wide as it. The owner is the popup's
 * listener, and selectedIndex must be a valid child index.
 */
package uilayout.pet;

import com.lanmera.GameScreen;
import uilayout.ListPopup;

final class SkillPanelRefreshTask implements Runnable {

	private PetSkillPanel	m;

	SkillPanelRefreshTask(PetSkillPanel panel) {
		m = panel;
	}

	@Override
	public final void run() {
		// 刷新携带之前选中的技能
		m.owner.passiveMode = false;
		PetConfigLayout.selectCardInLayout(m.container, m.selectedIndex);
		m.owner.task = new ListPopup(GameScreen.activity, m.owner.skillLinear, m.owner.skillLinear
				.getChildAt(m.selectedIndex), m.buildItemViews(), m.getItemNames(), false, m.owner.skillLinear
				.getChildAt(m.selectedIndex).getWidth());
		m.owner.task.setListener(m.owner);
		m.owner.task.show();
	}
}
