/*
 * List adapter for RankingPanel's title list: one row per string resource id in listTitleIds. The
 * row at RankingPanel.selectedIndex is highlighted by a different background. New rows are
 * inflated once and then reused, with their LabelHolder kept in the view tag.
 */
package uilayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;

final class RankingAdapter extends BaseAdapter {
    private RankingPanel data;
    private LayoutInflater mInflater = null;

    RankingAdapter(RankingPanel data) {
        this.data = data;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.data.listTitleIds.length;
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        return null;
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        return 0L;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View view, ViewGroup parent) {
        View rowView;
        LabelHolder holder;
        if (view == null) {
            if (this.mInflater == null) {
                this.mInflater = (LayoutInflater) GameScreen.instance.activity.getSystemService("layout_inflater");
            }
            // Rows are inflated without a parent. The holder saved in the tag lets a reused row
            // skip the findViewById lookup.
            rowView = this.mInflater.inflate(R.layout.ranking_list_item, null);
            LabelHolder holder2 = new LabelHolder(this.data);
            holder2.label = (TextView) rowView.findViewById(R.id.rankingListText);
            rowView.setTag(holder2);
            holder = holder2;
        } else {
            LabelHolder holder3 = (LabelHolder) view.getTag();
            rowView = view;
            holder = holder3;
        }
        // listTitleIds holds string resource ids, resolved through the activity each time a row is
        // bound.
        holder.label.setText(GameScreen.instance.activity.getText(this.data.listTitleIds[position]));
        // Both branches set a background, so a reused row never keeps another position's
        // highlight.
        if (position == RankingPanel.selectedIndex) {
            rowView.setBackgroundResource(R.drawable.bg12);
        } else {
            rowView.setBackgroundResource(R.drawable.bg11);
        }
        return rowView;
    }
}
