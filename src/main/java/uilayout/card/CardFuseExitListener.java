/*
 * Click handler that hides its CardFuseAddItemPage owner when the exit button is pressed.
 */
package uilayout.card;

import android.view.View;

final class CardFuseExitListener implements View.OnClickListener {
	
	private CardFuseAddItemPage owner;

	CardFuseExitListener(CardFuseAddItemPage owner) {
		this.owner = owner;
	}

	public final void onClick(View view) {
		owner.hide();
	}

}
