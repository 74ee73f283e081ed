/*
 * Makes a tapped row the selected member of FamilyMemberPage, then notifies its adapter so every
 * row redraws with the new highlight.
 */
package uilayout.family;

import android.view.View;
import android.widget.AdapterView;

final class MemberItemClickListener implements AdapterView.OnItemClickListener {
    private FamilyMemberPage page;

    MemberItemClickListener(FamilyMemberPage familyMemberPage) {
        this.page = familyMemberPage;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        page.setSelectedIndex(position);
        page.adapter.notifyDataSetChanged();
    }
}
