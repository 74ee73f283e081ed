/*
 * Shows a ranking page with two lists: a rank list fed by the arrays passed to setData, and an
 * info list filled from IndexRecord arrays. onShown resets selectedRank, sets pageState to 1 and
 * requests ranking list type 0. Message 0 builds or refreshes the rank adapter, writes the
 * selected rank's pet name into its title row and calls showRank(0), which requests info for
 * ranks[0] and posts message 2 to refresh the rank list. Message 1 carries the IndexRecord array
 * that replaces the info items.
 */
package uilayout;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.protocol.IndexRecord;
import com.lanmera.GameScreen;
import com.xgame91.R;

import java.util.ArrayList;

/**
 * One shared page, obtained through getInstance. selectedRank, pageState and rankOffset are
 * static; the constructor and onShown reset them for every user.
 */
public final class RankingPage extends CardView implements SelectionListener {
    public static int pageState = 0;
    public static int selectedRank = 0;
    private static RankingPage instance = null;
    private static int rankOffset = 0;
    public int selectedRow;
    /**
     * Backing list for the info entries; message 1 clears and refills it, then notifies
     * infoAdapter.
     */
    ArrayList infoItems = new ArrayList();
    private RankingInfoAdapter infoAdapter;
    private boolean loading = false;
    private ListView infoListView;
    private AdapterView.OnItemClickListener itemClickListener = new SelectItemListener(this);
    String[] rankNames;
    private PvpRankingAdapter rankAdapter;
    private ListView rankListView;
    private RelativeLayout nameTitleRow;
    private RelativeLayout petFamilyRow;
    private RelativeLayout petNameRow;
    private RelativeLayout rankTitleRow;

    /**
     * ranks and petNames share row indexes with rankNames: showRank sends ranks[row], and message
     * 0 shows petNames[selectedRank].
     */
    private int[] ranks;

    private String[] petNames;

    /**
     * Stores the arrays as given; ranks and petNames need an element at selectedRank before
     * message 0 or showRank reads them.
     */
    public final void setData(String[] names, int[] ranks2, String[] ids) {
        this.rankNames = names;
        this.ranks = ranks2;
        this.petNames = ids;
    }

    public RankingPage() {
        super(R.layout.pvp_raning_ui);
        ((ImageButton) this.rootView.findViewById(R.id.eixtBut)).setOnClickListener(new ActionClickListener2(this));
        selectedRank = 0;
        rankOffset = 0;
        this.rankListView = (ListView) this.rootView.findViewById(R.id.rankingListView);
        if (this.rankNames != null) {
            this.rankAdapter = new PvpRankingAdapter(this);
            this.rankListView.setAdapter(this.rankAdapter);
            this.rankListView.setOnItemClickListener(this.itemClickListener);
        }
        // The info list is bound here; message 1 calls initInfoList again only while infoListView
        // is still null.
        initInfoList();
        this.rankTitleRow = (RelativeLayout) this.rootView.findViewById(R.id.rankingRankTitle);
        this.nameTitleRow = (RelativeLayout) this.rootView.findViewById(R.id.rankingNameTitle);
        this.petNameRow = (RelativeLayout) this.rootView.findViewById(R.id.rankingPetName);
        this.petFamilyRow = (RelativeLayout) this.rootView.findViewById(R.id.rankingPetfamilly);
        // Each header row gets its text through setStrokeText with 3 and true; message 0 later
        // overwrites the pet-name row with the selected rank's pet name.
        CardView.setStrokeText(this.rankTitleRow, GameScreen.instance.activity.getString(R.string.ranking_rank_title), 3, true);
        CardView.setStrokeText(this.nameTitleRow, GameScreen.instance.activity.getString(R.string.ranking_name_title), 3, true);
        CardView.setStrokeText(this.petNameRow, GameScreen.instance.activity.getString(R.string.ranking_zhu_pet_name), 3, true);
        CardView.setStrokeText(this.petFamilyRow, GameScreen.instance.activity.getString(R.string.ranking_fimaly), 3, true);
        ((ImageButton) this.rootView.findViewById(R.id.lingjiang)).setOnClickListener(new CloseClickListener3(this));
    }

    /**
     * Stores the row as the static selectedRank, requests ranking info for ranks[row] and posts
     * message 2 to refresh the rank list. Example: row 2 with ranks {5, 9, 14} requests info for
     * 14, while row 3 throws ArrayIndexOutOfBoundsException.
     */
    final void showRank(int row) {
        selectedRank = row;
        GameScreen.instance.controller.requestRankingInfo(this.ranks[selectedRank]);
        Message msg = new Message();
        msg.what = 2;
        postMessage(msg);
    }

    public static RankingPage getInstance() {
        if (instance == null) {
            instance = new RankingPage();
        }
        return instance;
    }

    /**
     * Binds the info list view to a new RankingInfoAdapter; called from the constructor and from
     * message 1.
     */
    private void initInfoList() {
        this.infoListView = (ListView) this.rootView.findViewById(R.id.rankingInfoListView);
        this.infoAdapter = new RankingInfoAdapter(this);
        this.infoListView.setAdapter(this.infoAdapter);
    }

    @Override
    public final void onShown() {
        // selectedRank returns to 0 and pageState becomes 1 before ranking list type 0 is
        // requested, so message 0 then shows row 0's pet name.
        selectedRank = 0;
        pageState = 1;
        GameScreen.instance.controller.requestRankingList((byte) 0);
    }

    @Override
    public final void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        switch (msg.what) {
            case 0:
                if (this.rankAdapter == null) {
                    this.rankAdapter = new PvpRankingAdapter(this);
                    this.rankListView.setAdapter(this.rankAdapter);
                    this.rankListView.setOnItemClickListener(this.itemClickListener);
                } else {
                    this.rankAdapter.notifyDataSetChanged();
                }
                // Reads selectedRank before showRank(0) sets it to 0, so the title shows the pet
                // name at the current selection.
                CardView.setStrokeText(this.petNameRow, this.petNames[selectedRank], 3, true);
                showRank(0);
                return;
            case 1:
                if (this.infoListView == null) {
                    initInfoList();
                }
                // msg.obj must be an IndexRecord array or null; a null or empty array leaves the
                // info list empty.
                IndexRecord[] irs = (IndexRecord[]) msg.obj;
                this.infoItems.clear();
                if (!(irs == null || irs.length == 0)) {
                    for (IndexRecord add : irs) {
                        this.infoItems.add(add);
                    }
                }
                this.infoAdapter.notifyDataSetChanged();
                // Scrolls to the first row only when the adapter reports at least one row.
                if (this.infoAdapter.getCount() > 0) {
                    this.infoListView.setSelection(0);
                }
                // The info list is made visible and loading is cleared once the records are in
                // place.
                this.infoListView.setVisibility(View.VISIBLE);
                this.loading = false;
                return;
            case 2:
                // Message 2, posted by showRank, only refreshes the rank list.
                this.rankAdapter.notifyDataSetChanged();
                return;
            default:
                return;
        }
    }
}
