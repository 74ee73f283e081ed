/*
 * Runnable that redraws selection on a row of pet cards: the highlight frame shows only on the
 * selected filled card. When the row's mode equals the host's tab, the host's labels and close
 * button follow the selected pet.
 */
package uilayout.pet;

import android.view.View;
import android.widget.ImageView;

import com.xgame91.R;

final class PetCardSelectionUpdateTask implements Runnable {

	private PetCardRowHolder	m;

	PetCardSelectionUpdateTask(PetCardRowHolder owner) {
		m = owner;
	}

	@Override
	public final void run() {
		int childCount = m.cardContainer.getChildCount();
		// Children and pets are matched by index, so pets needs at least as many entries as the
		// container has children.
		for (int j = 0; j < childCount; j++) {
			View v = m.cardContainer.getChildAt(j);
			if(m.pets[j].id > 0) {
				ImageView whiteKuang = (ImageView) v.findViewById(R.id.pet_card_kuang);
				int visibility = m.selectedIndex == j ? View.VISIBLE : View.GONE;
				whiteKuang.setVisibility(visibility);
				if (m.mode == m.host.tabState && m.selectedIndex >= 0) {
					m.host.petNameLabel.setText(m.pets[m.selectedIndex].name);
					m.host.petDescLabel.setText(m.pets[m.selectedIndex].icon);
					int alive = m.pets[m.selectedIndex].alive == 0 ? View.GONE : View.VISIBLE;
					m.host.closeBut.setVisibility(alive);
				}
			}
		}
	}
}
