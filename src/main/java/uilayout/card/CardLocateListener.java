package uilayout.card;

import android.view.View;

import app.battle.BattleScene;
import app.protocol.EquipSlot;
import com.lanmera.GameScreen;
import com.xgame91.R;

final class CardLocateListener implements View.OnClickListener {

	private CardFuseView owner;

	CardLocateListener(CardFuseView owner) {
		this.owner = owner;
	}

	/**
	 * Shows a toast when slot 0 is empty. Otherwise it finds slot 0's card by id in
	 * battleArrayCopies[2] and selects its mp. petId stays -1 when no card matches.
	 */
	public final void onClick(View view) {
		if (owner.fuseMaterials == null || owner.fuseMaterials[0] == null) {
			GameScreen.instance.showToast(CardFuseView
					.getResourceText(R.string.card_null_error));
		} else {
			BattleScene battleScene = GameScreen.instance.controller;
			EquipSlot equip = owner.fuseMaterials[0];
			int petId = -1;
			for (int i = 0; i < GameScreen.instance.controller.battleArrayCopies[2].length; i++) {
				if (GameScreen.instance.controller.battleArrayCopies[2][i].id == equip.id) {
					petId = GameScreen.instance.controller.battleArrayCopies[2][i].mp;
					break;
				}
			}
			battleScene.selectItem(petId, 0);
		}
	}

}
