/*
 * Click handler that opens the page returned by PetForgeUi.getInstance through the activity's
 * showPage.
 */
package uilayout;

import android.view.View;

import com.lanmera.GameScreen;

import uilayout.pet.PetForgeUi;

final class OpenSecondPanelClickListener implements View.OnClickListener {
	OpenSecondPanelClickListener(ToolsPanel panel) {
		owner = panel;
	}

	public final void onClick(View v) {
		GameScreen.instance.activity.showPage(PetForgeUi.getInstance());
	}

	private ToolsPanel owner = null;
}
