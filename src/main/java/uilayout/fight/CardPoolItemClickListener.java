/*
 * Item listener that passes the tapped adapter position to the owning CardConfigPanel's
 * addFromPool, ignoring the clicked view and the row id.
 */
package uilayout.fight;

import android.view.View;
import android.widget.AdapterView;

final class CardPoolItemClickListener implements AdapterView.OnItemClickListener {
    private CardConfigPanel owner;

    CardPoolItemClickListener(CardConfigPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> toast, View view, int i, long id) {
        owner.addFromPool(i);
    }
}
