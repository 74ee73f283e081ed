/*
 * Holds the label view of one ranking row for its RankingPage.
 */
package uilayout;

import android.widget.TextView;

final class ItemViewHolder {

    private RankingPage owner;
    TextView label;

    ItemViewHolder(RankingPage mainPage) {
        owner = mainPage;
    }
}
