/*
 * Row click handler for ListDialog. It closes the dialog first. Then, when a callback is set, it
 * passes that callback the clicked entry's text and its position.
 */
package uilayout;

import android.view.View;
import android.widget.AdapterView;

final class ItemSelectListener implements AdapterView.OnItemClickListener {
    private ListDialog dialog;

    ItemSelectListener(ListDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.dialog.dialog.dismiss();
        if (this.dialog.callback != null) {
            this.dialog.callback.onSelect((String) this.dialog.entries.get(position), position);
        }
    }
}
