/*
 * List adapter that draws the ProfileInfo entries in a CardListView's items list as rows of name,
 * count and remaining time. getCount reads the list's current size. getView either reuses the
 * ColorHolder cached in a recycled row's tag or inflates a new row and caches one. It then fills
 * the three text views from the entry at that position and colours the row by comparing the
 * position with the list's selectedIndex.
 */
package uilayout.cardselect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.protocol.ProfileInfo;
import com.lanmera.GameScreen;
import com.xgame91.R;

final class GoodsAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private CardListView list;

    GoodsAdapter(CardListView cardListView) {
        super();
        this.inflater = null;
        list = cardListView;
    }

    @Override
    public final int getCount() {
        return list.items.size();
    }

    @Override
    public final Object getItem(final int n) {
        // Every position gives null here and id 0 below; getView reads entries straight from
        // list.items instead.
        return null;
    }

    @Override
    public final long getItemId(final int n) {
        return 0L;
    }

    @Override
    public final View getView(final int n, final View view, final ViewGroup viewGroup) {
        ColorHolder item = null;
        View mView = null;
        if (view == null) {
            // The inflater is fetched from GameScreen.activity on first need and kept for all
            // later rows.
            if (this.inflater == null) {
                this.inflater = (LayoutInflater) GameScreen.activity.getSystemService("layout_inflater");
            }
            mView = this.inflater.inflate(R.layout.store_goods_list_item, null);
            item = new ColorHolder(list);
            item.titleView = (TextView) mView.findViewById(R.id.goods_item_name);
            item.subView = (TextView) mView.findViewById(R.id.goods_item_price);
            item.valueView = (TextView) mView.findViewById(R.id.goods_item_time);
            mView.setTag(item);
        } else {
            mView = view;
            // Recycled rows carry the ColorHolder set at inflation, so the three findViewById
            // lookups happen once per row view.
            item = (ColorHolder) mView.getTag();
        }
        ProfileInfo profileInfo = (ProfileInfo) list.items.get(n);
        short index = profileInfo.index;
        // Seconds are divided by 60 and truncated, so a timestamp of 59 gives 0 minutes and 150
        // gives 2.
        int minutes = (int) (profileInfo.timestamp / 60L);
        String minuteString = GameScreen.activity.getString(R.string.store_list_item_time);
        // Zero or negative minutes show the not-enough text followed by "1" and the minute label.
        // Any other value shows the count and the label, e.g. 2 plus the label.
        String value = minutes <= 0 ? GameScreen.activity.getString(R.string.store_list_item_not_enough) + "1" + minuteString : minutes + minuteString;
        // The title joins msg, "x" and index, e.g. msg "Sword" with index 3 gives "Swordx3".
        item.titleView.setText(profileInfo.msg + "x" + (int) index);
        item.subView.setText("" + profileInfo.count);
        item.valueView.setText(value);
        // Both branches set the background and the text colour, so a recycled row never keeps the
        // highlight from its previous position.
        if (n == list.selectedIndex) {
            final int color = GameScreen.activity.getResources().getColor(R.color.list_item_bg);
            final int color2 = GameScreen.activity.getResources().getColor(R.color.list_item_text_selected);
            mView.setBackgroundColor(color);
            item.applyTextColor(color2);
        } else {
            final int color3 = GameScreen.activity.getResources().getColor(R.drawable.transparent_background);
            final int color4 = GameScreen.activity.getResources().getColor(R.color.list_item_text_normal);
            mView.setBackgroundColor(color3);
            item.applyTextColor(color4);
        }
        return mView;
    }
}
