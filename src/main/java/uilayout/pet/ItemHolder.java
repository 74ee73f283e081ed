/*
 * Pairs one LeaveWordPage row's label text view with its image button.
 */
package uilayout.pet;

import android.widget.ImageButton;
import android.widget.TextView;

final class ItemHolder {
	TextView label;
	ImageButton button;
	private LeaveWordPage page;

	ItemHolder (LeaveWordPage page) {
		this.page = page;
	}
}
