/*
 * Opens the shared base-card picker; refresh() runs first so its list is rebuilt from the current
 * battleArrayCopies[2] through a posted message.
 */
package uilayout.card;

import android.view.View;

import com.lanmera.GameScreen;

final class OpenCardFuseAltListener implements View.OnClickListener {
	
	private CardFuseView owner;

	OpenCardFuseAltListener(CardFuseView owner) {
		this.owner = owner;
	}
	
	public final void onClick(View view) {
		CardFuseAddItemPage popup = CardFuseAddItemPage.getInstance();
		popup.refresh();
		GameScreen.instance.activity.showPage(popup);
	}

}
