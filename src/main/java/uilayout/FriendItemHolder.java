/*
 * Holder for the widgets of one list row; its package-private view fields can be assigned by other
 * classes in the package, and it stores an EverydayPage.
 */
package uilayout;

import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

final class FriendItemHolder {
	private EverydayPage eveListPage;

	FriendItemHolder(EverydayPage eveListPage) {
		this.eveListPage = eveListPage;
	}

	ImageView icon;
	TextView levelText;
	TextView nameText;
	TextView gradeText;
	TextView valueText;
	TextView timeText;
	CheckBox checkBox;
	ImageButton button;
}
