/*
 * Backs the compose list with the items array set by ComposePanel, building rows from
 * compose_list_item_model and reusing them through an ItemViewHolder tag. The row at the panel's
 * selectedIndex gets the selection background and the others a plain color. Every row view is
 * recorded in the panel's itemViews by position.
 */
package uilayout.compose;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xgame91.R;

import app.protocol.ComposeItem;

final class ItemAdapter extends BaseAdapter {
    public ComposeItem[] items;
    private ComposePanel owner;

    ItemAdapter(ComposePanel composeView) {
        this.owner = composeView;
    }

    public int getCount() {
        return (items == null) ? 0 : items.length;
    }

    /**
     * getItem and getItemId return fixed values; ItemSelectListener works by position instead.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;

        if (convertView == null) {
            holder = new ItemViewHolder(this.owner);
            convertView = owner.inflateLayout(R.layout.compose_list_item_model);
            holder.nameText = (TextView) convertView.findViewById(R.id.compose_list_item_text_1);
            holder.descText = (TextView) convertView.findViewById(R.id.compose_list_item_text_2);

            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        ComposeItem item = items[position];
        holder.nameText.setText(item.name);
        holder.descText.setText(item.summary);

        if (position == this.owner.selectedIndex) {
            convertView.setBackgroundResource(R.drawable.listselected);
        } else {
            // fully transparent white
            convertView.setBackgroundColor(16777215);
        }
        // itemViews must be at least as long as items, which ComposePanel.refresh ensures.
        this.owner.itemViews[position] = convertView;

        return convertView;
    }
}
