/*
 * View holder for ListItemAdapter rows, keeping the row's label view.
 */
package uilayout;

import android.widget.TextView;

final class RowHolder {
    private ListItemAdapter adaptor;
    TextView label;

    RowHolder(ListItemAdapter adapter) {
        this.adaptor = adapter;
    }
}
