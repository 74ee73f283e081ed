/*
 * List adapter that shows the "textView" entry of each HashMap in items as one pull-down row.
 */
package uilayout;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xgame91.R;

import java.util.ArrayList;
import java.util.HashMap;

final class ListItemAdapter extends BaseAdapter {

    private ArrayList items;
    private Activity context;

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int position) {
        return items.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        RowHolder holder;
        View row;
        // A new row is inflated only when no recycled view is passed in. Its RowHolder is stored
        // as the tag, so later calls skip findViewById.
        if (convertView == null) {
            holder = new RowHolder(this);
            row = LayoutInflater.from(context).inflate(
                    R.layout.pull_down_list_item, null);
            holder.label = (TextView) row.findViewById(
                    R.id.pull_list_item_text);
            row.setTag(holder);
        } else {
            // A recycled row must come from this adapter, because its tag is cast to RowHolder.
            holder = (RowHolder) convertView.getTag();
            row = convertView;
        }
        // Each item must be a HashMap, and its "textView" value is cast to CharSequence before it
        // is displayed.
        HashMap item = (HashMap) items.get(position);
        holder.label.setText((CharSequence) item.get("textView"));
        return row;
    }
}
