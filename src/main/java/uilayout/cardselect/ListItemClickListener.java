/*
 * Forwards a row click's position to CardListView.select, which redraws the list and reports the
 * chosen profile.
 */
package uilayout.cardselect;

import android.view.View;
import android.widget.AdapterView;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
    private CardListView owner;

    ListItemClickListener(CardListView owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        owner.select(position);
    }
}
