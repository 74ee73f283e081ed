package uilayout;

import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Field holder for one slot's icon and its container layout.
 */
final class SlotHolder {
	private PetInfoView petInfoView;

	SlotHolder(PetInfoView petInfoView) {
		this.petInfoView = petInfoView;
	}

	ImageView icon;
	RelativeLayout container;
}
