package uilayout;

import android.widget.TextView;

/**
 * Keeps a row's label so a recycled row need not look it up again.
 */
final class ItemViewHolder {

    private MainPage owner;
    TextView label;

    ItemViewHolder(MainPage mainPage) {
        owner = mainPage;
    }
}
