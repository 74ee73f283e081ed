/*
 * Per-row holder for the reward list: one icon and title, description and count texts.
 */
package uilayout.task;

import android.widget.ImageView;
import android.widget.TextView;

final class RewardItemHolder {

	private RewardScreen screen;

	RewardItemHolder(RewardScreen screen) {
		this.screen = screen;
	}

	ImageView iconView;

	TextView titleView, descView, countView;
}
