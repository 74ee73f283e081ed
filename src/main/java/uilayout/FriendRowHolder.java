/*
 * Holds the views of one friend row and applies bold text, or one colour, to every TextView in
 * textViews at once. textViews must be filled before either method is called.
 */
package uilayout;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

final class FriendRowHolder {
	private FriendsScreen owner;
	FriendRowHolder(FriendsScreen owner) {
		this.owner = owner;
	}
	
	TextView nickNameText, familyText, homeText, onlineText;
	ImageView iconView;
	LinearLayout prestigeLayout;
	ArrayList textViews;
	public void setBold() {
		for(int i=0,cnt=textViews.size();i<cnt;i++) {
			((TextView)textViews.get(i)).getPaint().setFakeBoldText(true);
		}
	}
	
	/**
	 * The int is passed unchanged to each TextView's setTextColor, so callers supply a full colour
	 * value, not a resource id.
	 */
	public void setTextColor2(int color) {
		for(int i=0,cnt=textViews.size();i<cnt;i++) {
			((TextView)textViews.get(i)).setTextColor(color);
		}
	}
}
