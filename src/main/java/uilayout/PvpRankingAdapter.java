/*
 * List adapter for RankingPage's ranking rows: one row per entry of rankNames, showing that name.
 * The row at RankingPage.selectedRank is drawn on a different background. New rows are inflated
 * once and then reused, with their holder kept in the view tag.
 */
package uilayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;

final class PvpRankingAdapter extends BaseAdapter {
    private RankingPage data;
    private LayoutInflater mInflater = null;

    PvpRankingAdapter(RankingPage data) {
        this.data = data;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.data.rankNames.length;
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
        ItemViewHolder holder;
        if (view == null) {
            // The inflater is fetched from the game activity on the first new row and reused after
            // that.
            if (this.mInflater == null) {
                this.mInflater = (LayoutInflater) GameScreen.instance.activity.getSystemService("layout_inflater");
            }
            rowView = this.mInflater.inflate(R.layout.pvp_ranking_row1, null);
            ItemViewHolder holder2 = new ItemViewHolder(this.data);
            holder2.label = (TextView) rowView.findViewById(R.id.rankingListText);
            rowView.setTag(holder2);
            holder = holder2;
        } else {
            ItemViewHolder holder3 = (ItemViewHolder) view.getTag();
            rowView = view;
            holder = holder3;
        }
        holder.label.setText(this.data.rankNames[position]);
        // Both branches set a background, since a reused row may still carry the highlight of its
        // earlier position.
        if (position == RankingPage.selectedRank) {
            rowView.setBackgroundResource(R.drawable.bg12);
        } else {
            rowView.setBackgroundResource(R.drawable.bg11);
        }
        return rowView;
    }
}
