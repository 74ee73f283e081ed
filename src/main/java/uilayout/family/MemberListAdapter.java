/*
 * Adapter that lists the entries of FamilyPage.displayList. Each entry is cast to FamilyData and
 * shown as name, prestige and level, and the row at page.selectedIndex is drawn in the selected
 * colors. Rows are recycled through a MemberViewHolder kept in each view's tag.
 */
package uilayout.family;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;

import app.protocol.FamilyData;

final class MemberListAdapter extends BaseAdapter {
    private FamilyPage page;
    private LayoutInflater inflater;

    MemberListAdapter(FamilyPage familyPage) {
        super();
        // The inflater is fetched the first time a row needs inflating, not here.
        this.inflater = null;
        this.page = familyPage;
    }

    @Override
    public final int getCount() {
        // The count follows displayList, so the adapter must be notified whenever that list
        // changes.
        return page.displayList.size();
    }

    @Override
    public final Object getItem(int position) {
        // Rows are read straight from displayList in getView, so getItem returns null and
        // getItemId returns 0 for every position.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View localView;
        MemberViewHolder holder;
        int color;
        int textColor;

        // A recycled convertView already carries its holder in the tag, so findViewById runs only
        // for newly inflated rows.
        if (convertView == null) {
            if (inflater == null) {
                inflater = (LayoutInflater)GameScreen.instance.activity.getSystemService("layout_inflater");
            }

            localView = inflater.inflate(R.layout.family_list_item, null);
            holder = new MemberViewHolder(page);
            holder.nameView = (TextView) localView.findViewById(R.id.family_list_name);
            holder.prestigeView = (TextView) localView.findViewById(R.id.family_list_prestige);
            holder.levelView = (TextView) localView.findViewById(R.id.family_list_level);
            localView.setTag(holder);
        } else {
            localView     = convertView;
            holder   = (MemberViewHolder) localView.getTag();
        }

        (holder.nameView).setText(((FamilyData)page.displayList.get(position)).name);
        (holder.prestigeView).setText(((FamilyData)page.displayList.get(position)).prestige + "");
        (holder.levelView).setText(((FamilyData)page.displayList.get(position)).level + "");
        // Each row is recolored on every bind, because a recycled view still has the colors of the
        // row it showed before.
        if (position == page.selectedIndex) {
            color = GameScreen.instance.activity.getResources().getColor(R.color.list_item_bg);
            textColor     = GameScreen.instance.activity.getResources().getColor(R.color.list_item_text_selected);
            localView.setBackgroundColor(color);
            holder.setTextColor(textColor);
        } else {
            color = GameScreen.instance.activity.getResources().getColor(R.drawable.transparent_background);
            textColor     = GameScreen.instance.activity.getResources().getColor(R.color.list_item_text_normal);
            localView.setBackgroundColor(color);
            holder.setTextColor(textColor);
        }
        return localView;
    }
}
