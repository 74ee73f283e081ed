/*
 * Forwards a list item click to the info view, showing the pet at the clicked position.
 */
package uilayout.pet;

import android.view.View;
import android.widget.AdapterView;

final class TabItemClickListener implements AdapterView.OnItemClickListener {
	private PetInfoView owner;

	TabItemClickListener(PetInfoView owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		owner.showPet(position);
	}
}
