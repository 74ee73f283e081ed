/*
 * Row click handler for the card collection list: stores the row position in the static
 * selectedIndex, then posts a message so the page refreshes its adapter and moves the highlight.
 */
package uilayout.card;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

final class CardItemClickListener implements AdapterView.OnItemClickListener {
	private CardCollectPage owner;

	CardItemClickListener(CardCollectPage owner) {
		this.owner = owner;
	}

	public final void onItemClick(AdapterView parent, View v, int position, long id) {
		
		CardCollectPage.selectedIndex = position;
			owner.postMessage(new Message());
	}

}
