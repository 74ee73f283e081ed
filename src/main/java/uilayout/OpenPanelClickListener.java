/*
 * Click handler that opens the page returned by PetEquipPromotedUi.getInstance through the
 * activity's showPage.
 */
package uilayout;

import android.view.View;

import com.lanmera.GameScreen;

import uilayout.pet.PetEquipPromotedUi;

final class OpenPanelClickListener implements View.OnClickListener {
	OpenPanelClickListener(ToolsPanel panel) {
		owner = panel;
	}

	public final void onClick(View v) {
		GameScreen.instance.activity.showPage(PetEquipPromotedUi.getInstance());
	}

	private ToolsPanel owner = null;
}
