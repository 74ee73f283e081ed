/*
 * Holds the three text views of one list row so that a single call can recolor all of them
 * together.
 */
package uilayout.cardselect;

import android.widget.TextView;

final class ColorHolder {
    private CardListView owner;
    TextView titleView;
    TextView valueView;
    TextView subView;

    ColorHolder(CardListView owner) {
        this.owner = owner;
    }

    /**
     * All three views must be assigned before this is called.
     */
    public final void applyTextColor(int color) {
        this.titleView.setTextColor(color);
        this.valueView.setTextColor(color);
        this.subView.setTextColor(color);
    }
}
