/*
 * Item click listener that records the clicked row position as the owner's selectedIndex, then
 * tells the friend list adapter its data changed so the list redraws.
 */
package uilayout;

import android.view.View;
import android.widget.AdapterView;

final class ItemSelectListener2 implements AdapterView.OnItemClickListener {
    private FriendsScreen owner;

    ItemSelectListener2(FriendsScreen owner2) {
        this.owner = owner2;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.owner.selectedIndex = position;
        this.owner.friendListAdapter.notifyDataSetChanged();
    }
}
