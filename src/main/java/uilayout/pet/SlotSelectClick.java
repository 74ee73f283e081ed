/*
 * Highlights the clicked drill row and records its Integer tag as the panel's currentId.
 */
package uilayout.pet;

import android.view.View;

// 更换高亮
final class SlotSelectClick implements View.OnClickListener {
	private DrillFailPanel owner;
	SlotSelectClick(DrillFailPanel drillFailPanel) {
		owner = drillFailPanel;
	}

	@Override
	public void onClick(View view) {
		for (int i = 0, size = owner.drillList.getChildCount(); i < size; ++i) {
			View child = owner.drillList.getChildAt(i);
			// 0xffffff has zero alpha, so every row is first cleared to transparent before the
			// clicked one turns gray.
			child.setBackgroundColor(0xffffff);
		}
		view.setBackgroundColor(0xff808080);
		owner.currentId = (Integer)view.getTag();
	}
}
