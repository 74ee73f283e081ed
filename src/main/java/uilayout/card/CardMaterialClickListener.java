/*
 * Click handler for one card in the fusion material list; it selects the card at the position
 * fixed when the listener was created.
 */
package uilayout.card;

import android.view.View;

final class CardMaterialClickListener implements View.OnClickListener {
	private CardFuseAddItemPage owner;
	
	private int index;

	CardMaterialClickListener(CardFuseAddItemPage owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	public final void onClick(View view) {
		owner.selectMaterial(index);
	}

}
