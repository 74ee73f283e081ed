/*
 * Holds a set of text views for a ranking page and applies fake bold or a single color to every
 * TextView in textViews, which must be filled before either method runs.
 */
package uilayout;

import android.widget.TextView;

import java.util.ArrayList;

final class StyledTextGroup {
	
	TextView nameText;
	TextView databaseSocId;
	TextView levelText;
	TextView numberText;
	
	ArrayList textViews;
	
	private RankingPage owner;
	
	StyledTextGroup(RankingPage page) {
		owner = page;
	}
	
	public final void boldAll() {
		for (int i = 0, size = textViews.size(); i < size; ++i) {
			((TextView)textViews.get(i)).getPaint().setFakeBoldText(true);
		}
	}
	
	public final void setAllColor(int color) {
		for (int i = 0, size = textViews.size(); i < size; ++i) {
			((TextView)textViews.get(i)).setTextColor(color);
		}
	}
}
