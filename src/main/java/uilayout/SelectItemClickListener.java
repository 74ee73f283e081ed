/*
 * Click handler that opens the card detail for an equip slot, passing the FightResultPanel along
 * to showCardDetail.
 */
package uilayout;

import android.view.View;

import app.protocol.EquipSlot;
import uilayout.fight.FightResultPanel;

final class SelectItemClickListener implements View.OnClickListener {
	private CardView cardView;
	private EquipSlot item;
	private FightResultPanel rewardShowPanel;

	SelectItemClickListener(CardView cardView, EquipSlot item,
			FightResultPanel rewardShowPanel) {
		this.cardView = cardView;
		this.item = item;
		this.rewardShowPanel = rewardShowPanel;
	}

	@Override
	public final void onClick(View view) {
		// Only ids of 0 or more open a detail; a negative id makes the click do nothing.
		if (item.id >= 0) {
			CardView.showCardDetail(item, rewardShowPanel);
		}
	}
}
