/*
 * Click handler that hides its owning card collection page whenever the bound exit button is
 * pressed.
 */
package uilayout.card;

import android.view.View;

final class CardCollectExitListener implements View.OnClickListener {
	
	private CardCollectPage owner;

	CardCollectExitListener(CardCollectPage owner) {
		this.owner = owner;
	}

	public final void onClick(View view) {
		owner.hide();
	}

}
