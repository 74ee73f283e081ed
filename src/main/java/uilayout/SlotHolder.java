/*
 * Holder for a slot row's icon and container views, plus a PetPage reference.
 */
package uilayout;

import android.widget.ImageView;
import android.widget.RelativeLayout;

final class SlotHolder {
	private PetPage petInfoView;

	SlotHolder(PetPage petInfoView) {
		this.petInfoView = petInfoView;
	}

	ImageView icon;
	RelativeLayout container;
}
