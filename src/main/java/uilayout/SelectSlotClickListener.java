/*
 * Click handler for the ToolsPanel's selected card. When the selected card type is non-negative,
 * it records the type as ComposeInfoPanel's pendingId and then sends it through sendCardSelect. A
 * negative type does nothing.
 */
package uilayout;

import android.view.View;

import com.lanmera.GameScreen;

import uilayout.compose.ComposeInfoPanel;

final class SelectSlotClickListener implements View.OnClickListener {
	SelectSlotClickListener(ToolsPanel panel) {
		owner = panel;
	}

	public final void onClick(View v) {
		int selectedCardType = owner.getSelectedCardType();
		if (selectedCardType >= 0) {
			ComposeInfoPanel.getInstance().pendingId = selectedCardType;
			GameScreen.instance.worldScene.sendCardSelect(selectedCardType);
		}
	}

	private ToolsPanel owner = null;
}
