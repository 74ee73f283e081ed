/*
 * Turns the owning screen's servers list into list rows. The count comes from that list, each row
 * is built by the screen's static builder, and the row at selectedIndex is highlighted.
 */
package uilayout.login;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.protocol.EquipInfo;

final class ItemListAdapter extends BaseAdapter {
	private ServersListScreen owner;
	private LayoutInflater inflater = null;
	
	ItemListAdapter(ServersListScreen owner) {
		super();
		
		this.owner = owner;
	}

	@Override
	public int getCount() {
		return owner.servers.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		// Each element is cast to EquipInfo, so any other type in the list throws here;
		// convertView is passed on so the builder can reuse it.
		View v = ServersListScreen.buildServerItemView(convertView, (EquipInfo) owner.servers.get(position));
		
		if (owner.selectedIndex == position) {
			v.setBackgroundColor(0xff4d7507);
		} else {
			// This color has a zero alpha byte, so unselected rows are drawn transparent.
			v.setBackgroundColor(0xffffff);
		}
		
		return v;
	}
}
