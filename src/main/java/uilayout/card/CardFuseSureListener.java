/*
 * Confirm handler for the base-card picker. When a card is selected, it copies that card's mp into
 * CardFuseView.sPetCount and stores the card in fuseMaterials slot 0. It then posts message 0 to
 * the fuse view, shows it, and calls controller.selectCard with that same mp.
 */
package uilayout.card;

import android.os.Message;
import android.view.View;

import com.lanmera.GameScreen;
import uilayout.pet.PetInfoView;

final class CardFuseSureListener implements View.OnClickListener {
	private CardFuseAddItemPage owner;

	CardFuseSureListener(CardFuseAddItemPage owner) {
		this.owner = owner;
	}

	public final void onClick(View view) {
		if (owner.selectedIndex >= 0) {
			CardFuseView.sPetCount = owner.cards[owner.selectedIndex].mp;
			CardFuseView fuseView = CardFuseView.getInstance();
			fuseView.fuseMaterials[0] = owner.cards[owner.selectedIndex];
			Message msg = new Message();
			msg.what = 0;
			fuseView.postMessage(msg);
			GameScreen.instance.activity.showPage(fuseView);
			PetInfoView.defaultFlag = 3;
			GameScreen.instance.controller.selectCard(CardFuseView.sPetCount,
					(byte) 0);
		}
	}

}
