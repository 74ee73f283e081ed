/*
 * Holds the text layout and icon views of one skill list item for a pet info page.
 */
package uilayout.pet;

import android.widget.ImageView;
import android.widget.RelativeLayout;

final class PetSkillItemHolder {
	
	private PetInfoPage m;
	RelativeLayout textLayout;
	/** 这个 item 的 icon */
	ImageView icon;

	PetSkillItemHolder(PetInfoPage owner) {
		this.m = owner;
	}
}
