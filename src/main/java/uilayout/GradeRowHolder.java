package uilayout;

import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Field holder for one grade row's views, filled in by the caller.
 */
final class GradeRowHolder {
	private PetPage petInfoView;

	GradeRowHolder(PetPage petInfoView) {
		this.petInfoView = petInfoView;
	}

	TextView bg;
	TextView title;
	TextView desc;
	TextView target;
	ImageButton qita;
}
