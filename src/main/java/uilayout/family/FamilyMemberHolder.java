/*
 * Caches a member row's four text views; applyTextColor recolors all of them at once for selected
 * and normal rows.
 */
package uilayout.family;

import android.widget.TextView;

final class FamilyMemberHolder {
	TextView nameText;
	TextView prestigeText;
	TextView onlineText;
	TextView jobText;

	private FamilyMemberPage page;

	FamilyMemberHolder(FamilyMemberPage page) {
		this.page = page;
	}

	public final void applyTextColor(int cr) {
		nameText.setTextColor(cr);
		prestigeText.setTextColor(cr);
		onlineText.setTextColor(cr);
		jobText.setTextColor(cr);
	}
}
