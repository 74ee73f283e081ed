/*
 * Item listener that hands the tapped row's adapter position to the owning CardConfigPanel's
 * removeFromList, ignoring the clicked view and the row id.
 */
package uilayout.fight;

import android.view.View;
import android.widget.AdapterView;

final class CardListItemClickListener implements AdapterView.OnItemClickListener {
    private CardConfigPanel owner;

    CardListItemClickListener(CardConfigPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> toast, View clickView, int i, long j) {
        owner.removeFromList(i);
    }
}
