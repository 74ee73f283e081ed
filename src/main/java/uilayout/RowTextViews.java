/*
 * Holds the text views of one RankingPanel row. makeBold and setColor walk textViews, so that list
 * must be filled before either is called. Views held only in the named fields are not styled.
 */
package uilayout;

import android.widget.TextView;

import java.util.ArrayList;

final class RowTextViews {
    private RankingPanel data;
    TextView firstView;
    TextView fourthView;
    TextView secondView;
    TextView sixthView;
    TextView textView;
    TextView thirdView;
    ArrayList textViews;

    RowTextViews(RankingPanel data) {
        this.data = data;
    }

    public final void makeBold() {
        int count = this.textViews.size();
        for (int i = 0; i < count; i++) {
            ((TextView) this.textViews.get(i)).getPaint().setFakeBoldText(true);
        }
    }

    public final void setColor(int color) {
        int count = this.textViews.size();
        for (int i = 0; i < count; i++) {
            ((TextView) this.textViews.get(i)).setTextColor(color);
        }
    }
}
