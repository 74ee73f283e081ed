/*
 * Forwards a list item click to the owning map panel, passing only the position; the clicked view
 * and row id are ignored.
 */
package uilayout.fight;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	private PveMapPanel owner;

	ItemClickListener(PveMapPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		owner.selectMap(position);
	}
}
