/*
 * Holds the three text views of one family list row, so setTextColor can recolor them together.
 */
package uilayout.family;

import android.widget.TextView;

final class MemberViewHolder {
    TextView nameView;
    private FamilyPage page;
    TextView prestigeView;
    TextView levelView;

    MemberViewHolder(FamilyPage familyPage) {
        this.page = familyPage;
    }

    public final void setTextColor(int color) {
        nameView.setTextColor(color);
        prestigeView.setTextColor(color);
        levelView.setTextColor(color);
    }
}
