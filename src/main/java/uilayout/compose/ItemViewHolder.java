/*
 * Holds the two text views of one compose list row so ItemAdapter can reuse it.
 */
package uilayout.compose;

import android.widget.TextView;

final class ItemViewHolder {
    TextView nameText;
    TextView descText;
    private ComposePanel owner;

    ItemViewHolder(ComposePanel compose) {
        this.owner = compose;
    }
}
