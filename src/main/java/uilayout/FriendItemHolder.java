package uilayout;

import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Field holder for one friend row's views, filled in by the caller after construction.
 */
final class FriendItemHolder {
	private EverydayPage eveListPage;

	FriendItemHolder(EverydayPage eveListPage) {
		this.eveListPage = eveListPage;
	}

	ImageView fmListIocn;
	TextView fListLevel;
	TextView fmListName;
	TextView fListFamily;
	TextView fListThreat;
	TextView fmListStatus;
	CheckBox fmListCheckBox;
	ImageButton fmListBtn;
}
