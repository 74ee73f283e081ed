/*
 * Click handler that opens the PetEquipMakeUi page. It creates the static instance on the first
 * click and reuses that same object on later clicks, so every opening shows one shared page.
 */
package uilayout;

import android.view.View;

import com.lanmera.GameScreen;
import com.lanmera.MainActivity;

import uilayout.pet.PetEquipMakeUi;

final class OpenSingletonPanelClickListener implements View.OnClickListener {
	OpenSingletonPanelClickListener(ToolsPanel panel) {
		owner = panel;
	}

	public final void onClick(View v) {
		final MainActivity activity = GameScreen.instance.activity;
		if (PetEquipMakeUi.instance == null) {
			PetEquipMakeUi.instance = new PetEquipMakeUi();
		}
		activity.showPage(PetEquipMakeUi.instance);
	}

	private ToolsPanel owner = null;
}
