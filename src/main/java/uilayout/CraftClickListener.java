package uilayout;

import android.view.View;

import app.protocol.EquipSlot;

import com.lanmera.GameScreen;
import com.xgame91.R;

final class CraftClickListener implements View.OnClickListener {
	CraftClickListener(ToolsPanel panel) {
		owner = panel;
	}

	public final void onClick(View v) {
		// A card below level 4 gets a toast and sends nothing. At level 4 or above, a non-negative
		// type is sent.
		EquipSlot card = owner.getSelectedCard();
		// Cards below level 4 are rejected with a message
		if (card.level < 4) {
			GameScreen.instance
					.showToast(GameScreen.instance.activity
							.getString(R.string.artifice_info_7));
			return;
		}
		int cardType = owner.getSelectedCardType();
		if (cardType >= 0) {
			// The page's item id, name, icon and the count its plus may reach (the items held) are
			// filled in before the count is sent.
			ArtificeInfoPage.getInstance().itemId = cardType;
			ArtificeInfoPage.getInstance().itemName = owner.getSelectedCard().name;
			ArtificeInfoPage.getInstance().iconIndex = owner.getSelectedCard().id;
			ArtificeInfoPage.getInstance().maxCount = owner.getSelectedCard().count;
			GameScreen.instance.worldScene.sendArtificeCount(cardType, 1, (byte) 0);
		}
	}

	private ToolsPanel owner = null;
}
