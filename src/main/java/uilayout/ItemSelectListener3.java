/*
 * Marks the tapped item's view as selected when an item in the everyday page's list is clicked.
 */
package uilayout;

import android.view.View;
import android.widget.AdapterView;

final class ItemSelectListener3 implements AdapterView.OnItemClickListener {

	private EverydayPage owner;
	
	ItemSelectListener3(EverydayPage page) {
		owner = page;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View v, int position,
			long id) {
		v.setSelected(true);
	}
}
