/*
 * Row clicks on a FamilyPage list store the clicked position as its selection, then notify the
 * adapter so the highlighted row is redrawn.
 */
package uilayout.family;

import android.view.View;
import android.widget.AdapterView;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
    private FamilyPage page;

    ListItemClickListener(FamilyPage familyPage) {
        this.page = familyPage;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        page.setSelectedIndex(position);
        page.adapter.notifyDataSetChanged();
    }
}
