package uilayout;

import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Field holder for one ranking row's views, filled in by the caller.
 */
final class RankRowHolder {
	private PetInfoView petInfoView;

	RankRowHolder(PetInfoView petInfoView) {
		this.petInfoView = petInfoView;
	}

	TextView rankText;
	TextView nameText;
	TextView infoText;
	TextView familyText;
	ImageButton actionButton;
}
