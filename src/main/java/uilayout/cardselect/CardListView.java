/*
 * Keeps the ProfileInfo rows and the selected index behind a ListView, and sends updates to the UI
 * thread as Messages that UiMessageRunnable runs. Code 0 redraws the adapter, and code 1 hands the
 * selection to the CardBindListener. Row clicks arrive through ListItemClickListener and go to
 * select.
 */
package uilayout.cardselect;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.xgame91.R;

import app.protocol.ProfileInfo;

import java.util.ArrayList;

public final class CardListView {
    ArrayList items = new ArrayList();
    /**
     * -1 means no selection, and any index outside items is handled the same way.
     */
    int selectedIndex = -1;
    GoodsAdapter adapter;
    private ListView listView;
    private AdapterView.OnItemClickListener itemClickListener = new ListItemClickListener(this);
    CardBindListener listener;

    public CardListView(CardBindListener listener, View view, int index) {
        this.listener = listener;
        this.listView = (ListView) view.findViewById(R.id.store_buy_goods_list);
        if (adapter == null) {
            this.adapter = new GoodsAdapter(this);
            this.items = new ArrayList();
            this.listView.setAdapter(this.adapter);
            this.listView.setOnItemClickListener(this.itemClickListener);
        }
    }

    /**
     * Redraws the rows first, then reports the item at index, or null when the index is out of
     * range.
     */
    void select(int index) {
        selectedIndex = index;
        notifyDataChanged();
        if (index >= 0 && index < items.size()) {
            sendSelected((ProfileInfo) items.get(index));
        } else {
            sendSelected(null);
        }
    }

    private void postMessage(Message message) {
        com.lanmera.GameScreen.activity.runOnUiThread(new UiMessageRunnable(this, message));
    }

    private void sendSelected(ProfileInfo info) {
        Message message = new Message();
        message.what = 1;
        message.obj = info;
        postMessage(message);
    }

    public final ListView getListView() {
        return this.listView;
    }

    /**
     * A null array leaves the current items as they are; the list is only redrawn after a later
     * notifyDataChanged or select.
     */
    public final void setItems(ProfileInfo[] infos) {
        if (infos != null) {
            this.items.clear();
            int length = infos.length;
            for (int i = 0; i < length; i++) {
                this.items.add(infos[i]);
            }
        }
    }

    /**
     * Because items is empty afterwards, select(-1) both clears the highlight and sends null to
     * the listener.
     */
    public final void clearSelection() {
        this.items.clear();
        select(-1);
    }

    public final ProfileInfo getSelectedItem() {
        return selectedIndex >= 0 && selectedIndex < items.size() ? (ProfileInfo) items.get(selectedIndex) : null;
    }

    public final void notifyDataChanged() {
        Message message = new Message();
        message.what = 0;
        postMessage(message);
    }
}
