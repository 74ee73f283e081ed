/*
 * Handles a tap on one card in the encouragement choice list. It tells the tutorial first, then
 * records the tapped position on the shared layout, highlights only that card's button and enables
 * OK, so a confirmation can only follow a choice.
 */
package uilayout.pet;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.xgame91.R;

import tutorial.TutorialManager;

final class EncouragementChoiceClickListener implements View.OnClickListener {
	private EncouragementChoiceLayout layout;
	private int index;

	EncouragementChoiceClickListener(EncouragementChoiceLayout card,
			int itemIndex) {
		this.layout = card;
		this.index = itemIndex;
	}

	@Override
	public void onClick(View v) {
		TutorialManager.getInstance().onFocusClicked(layout.choiceList);
		layout.selectedIndex = index;
		LinearLayout cardList = layout.choiceList;
		if (cardList != null) {
			int count = cardList.getChildCount();
			// Children are matched by position, which lines up with index because the show task
			// adds one child per choice in order.
			for (int i = 0; i < count; i++) {
				View itemLayout = cardList.getChildAt(i);
				if(itemLayout != null){
					ImageButton v2 = (ImageButton) itemLayout
						.findViewById(R.id.card_item);
					v2.setSelected(index == i);
				}
			}
		}
		
		layout.okButton.setEnabled(true);
	}
}
