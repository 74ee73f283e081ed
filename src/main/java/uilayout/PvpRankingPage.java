/*
 * Displays a PVP ranking list page. onShown resets pageState, sets RankingPage's static pageState
 * to 2 and asks the controller for ranking list type 1. setData stores the arrays, and messages on
 * the page's handler then update the view: message 0 creates the adapter on first use or refreshes
 * it, then calls showPage2(0), which posts message 2. Message 1 shows the first time text, and
 * message 2 refreshes the list and time text again.
 */
package uilayout;

import android.os.Message;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;

import java.util.ArrayList;

/**
 * One shared page, obtained through getInstance. pageState and index are static, so construction
 * and onShown reset them for every user.
 */
public final class PvpRankingPage extends CardView implements SelectionListener {
    /**
     * Static, so shared across instances; showPage2 stores the chosen index here, and the
     * constructor and onShown reset it to 0.
     */
    public static int pageState = 0;
    private static int index = 0;
    private static PvpRankingPage instance = null;
    String[] names;
    private RankingListAdapter adapter;
    private boolean loading = false;
    private ListView listView;
    private int[] ranks;
    private String[] timeTexts;
    private TextView timeInfoView;
    private AdapterView.OnItemClickListener itemClickListener = new ForwardItemClickListener(this);
    private ArrayList items = new ArrayList();

    /**
     * Stores the three arrays as given; onMessageReceived later shows only timeTexts[0].
     */
    public final void setData(String[] names2, int[] ranks2, String[] timeTexts2) {
        this.names = names2;
        this.ranks = ranks2;
        this.timeTexts = timeTexts2;
    }

    public PvpRankingPage() {
        super(R.layout.pvp_huodong);
        ((ImageButton) this.rootView.findViewById(R.id.eixtBut)).setOnClickListener(new ForwardClickListener(this));
        pageState = 0;
        index = 0;
        this.listView = (ListView) this.rootView.findViewById(R.id.rankingListView);
        if (this.names != null) {
            this.adapter = new RankingListAdapter(this);
            this.listView.setAdapter(this.adapter);
            this.listView.setOnItemClickListener(this.itemClickListener);
        }
        this.timeInfoView = (TextView) this.rootView.findViewById(R.id.timeInfo);
    }

    /**
     * Saves the index in pageState and posts message 2, so the list refresh runs in
     * onMessageReceived rather than directly here.
     */
    final void showPage2(int selectedIndex) {
        pageState = selectedIndex;
        Message msg = new Message();
        msg.what = 2;
        postMessage(msg);
    }

    /**
     * Creates the page on the first call; later calls return the same object, so its fields
     * persist between showings.
     */
    public static PvpRankingPage getInstance() {
        if (instance == null) {
            instance = new PvpRankingPage();
        }
        return instance;
    }

    @Override
    public final void onShown() {
        // pageState is cleared before ranking list type 1 is requested, and RankingPage's static
        // pageState is set to 2 here as well.
        pageState = 0;
        RankingPage.pageState = 2;
        GameScreen.instance.controller.requestRankingList((byte) 1);
    }

    @Override
    public final void onMessageReceived(Message msg) {
        // The base class handles the message first; the switch then acts on its what value.
        super.onMessageReceived(msg);
        switch (msg.what) {
            case 0:
                // The first data message builds the adapter and hooks up the item click listener;
                // later data messages only refresh the existing adapter.
                if (this.adapter == null) {
                    this.adapter = new RankingListAdapter(this);
                    this.listView.setAdapter(this.adapter);
                    this.listView.setOnItemClickListener(this.itemClickListener);
                } else {
                    this.adapter.notifyDataSetChanged();
                }
                // Stores index 0 and posts message 2, which refreshes the list and time text once
                // more.
                showPage2(0);
                return;
            case 1:
                // The time text is optional; with no array the view keeps its old text.
                if (this.timeTexts != null) {
                    this.timeInfoView.setText(this.timeTexts[0]);
                    return;
                }
                return;
            case 2:
                this.adapter.notifyDataSetChanged();
                if (this.timeTexts != null) {
                    this.timeInfoView.setText(this.timeTexts[0]);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
