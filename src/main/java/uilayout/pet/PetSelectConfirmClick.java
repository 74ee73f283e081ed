/*
 * Passes the drill panel's currentId, set by SlotSelectClick, to the PetQuickenUi singleton
 * through setLevel and then shows that page.
 */
package uilayout.pet;

import android.view.View;

import com.lanmera.GameScreen;

// 精灵选择确认按钮监听器
final class PetSelectConfirmClick implements View.OnClickListener {
	private DrillFailPanel owner;
	PetSelectConfirmClick(DrillFailPanel drillFailPanel) {
		owner = drillFailPanel;
	}

	@Override
	public void onClick(View v) {
		PetQuickenUi.getInstance().setLevel(owner.currentId);
		GameScreen.activity.showPage(PetQuickenUi.getInstance());
	}
}
