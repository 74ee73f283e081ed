/*
 * Tap handler for the make screen's list. It stores the tapped row's position as defaultSeries.
 */
package uilayout.pet;

import android.view.View;
import android.widget.AdapterView;

final class ItemSelectListener implements AdapterView.OnItemClickListener {
    ItemSelectListener(PetEquipMakeUi ui) {
        this.owner = ui;
    }

    private PetEquipMakeUi owner;

    @Override
    public final void onItemClick(AdapterView parent, View itemView,
                                  int position, long id) {
        owner.defaultSeries = position;
        // Redraws the list so that rows which read defaultSeries show the new choice.
        owner.adapter.notifyDataSetChanged();
    }
}
