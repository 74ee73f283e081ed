/*
 * Shows a shared panel listing entries parsed from "id:time" pairs. Each entry becomes one colored
 * text row, showing either a formatted time or an alternate label. setTimes parses the input and
 * posts message 0. onMessageReceived then rebuilds the rows, highlights the first, attaches row
 * click handlers and starts a new CountdownLoop thread. init re-binds views and buttons on
 * construction and on every show. clearShowing and stopFetching both clear the fetching flag.
 */
package uilayout.pet;

import android.graphics.Color;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.math.MathUtil;
import com.lanmera.GameScreen;
import com.xgame91.R;
import uilayout.CardView;

public final class DrillFailPanel extends CardView {
    private static DrillFailPanel instance;

    private TextView titleView;
    /**
     * Entry ids, parallel to remainingTimes; ids[i] becomes row i's tag, and currentId starts at
     * ids[0].
     */
    private int[] ids;
    private boolean titleHidden;
    LinearLayout drillList;
    /**
     * Per-entry time from setTimes: -1 or less shows the alternate label, and anything else shows
     * a formatted time.
     */
    long[] remainingTimes;
    TextView[] titleViews;
    /**
     * Set when a countdown thread is started for the current rows; clearShowing and stopFetching
     * reset it.
     */
    boolean fetching;
    /**
     * Set to the wall-clock time whenever a new countdown thread starts, together with started
     * being reset to false.
     */
    long startTime;
    boolean started;
    int currentId;
    /** The newest countdown; a loop that is no longer this one ends. */
    CountdownLoop countdown;

    public DrillFailPanel() {
        super(R.layout.ui_drill_fail_xiuliancao);
        init();
    }

    /**
     * Clears fetching from outside the panel and changes nothing else.
     */
    static void stopFetching(DrillFailPanel panel) {
        panel.fetching = false;
    }

    public static String getString(int resId) {
        return GameScreen.activity.getString(resId);
    }

    /**
     * Creates one panel on the first call; later callers get the same instance, along with
     * whatever rows it last built.
     */
    public static DrillFailPanel getInstance() {
        if (instance == null) {
            instance = new DrillFailPanel();
        }
        return instance;
    }

    /**
     * Runs from the constructor and again from onShown, so views are looked up and listeners
     * re-attached on every show. Re-applying titleHidden here lets a setTitleHidden call made
     * before the show take effect.
     */
    private void init() {
        titleView = (TextView) rootView.findViewById(R.id.drill_title);
        if (titleHidden) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
        }
        drillList = (LinearLayout) rootView.findViewById(R.id.drill_xiuliancaoList);

        ImageButton closeBtn = (ImageButton) rootView.findViewById(R.id.eixtBut);
        ImageButton okBtn = (ImageButton) rootView.findViewById(R.id.sacrifice_btn_ok);
        ImageButton drillBtn = (ImageButton) rootView.findViewById(R.id.btn_quicken);

        okBtn.setOnClickListener(new DrillPanelCloseClick(this));
        closeBtn.setOnClickListener(new DrillPanelRefreshClick(this));
        drillBtn.setOnClickListener(new PetSelectConfirmClick(this));
    }

    @Override
    public final void onShown() {
        super.onShown();
        init();
        GameScreen.worldScene.showDrillPanel();
    }

    @Override
    public final void showPage(int index) {
        super.showPage(index);
    }

    /**
     * The input is comma-separated "id:time" pairs; for example, "12:3600,15:-1" gives ids {12,
     * 15} and remainingTimes {3600, -1}. A pair without a colon, or with a non-integer field,
     * throws partway and leaves the arrays partly filled.
     */
    public final void setTimes(String input) {
        remainingTimes = new long[input.split(",").length];
        ids = new int[input.split(",").length];

        for (int i = 0; i < input.split(",").length; i++) {
            ids[i] = Integer.parseInt(input.split(",")[i].split(":")[0]);
            remainingTimes[i] = Integer.parseInt(input.split(",")[i].split(":")[1]);
        }

        // The rows are not built here; they are built in onMessageReceived, which is reached
        // through postMessage with what 0.
        Message msg = new Message();
        msg.what = 0;
        postMessage(msg);
    }

    @Override
    public final void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);

        switch (msg.what) {
            case 0:
                // Cleared here, so the check below starts a new CountdownLoop on every rebuild; the
                // one before ends, as it is no longer the panel's countdown.
                fetching = false;
                drillList.removeAllViews();
                titleViews = new TextView[remainingTimes.length];

                for (int i = 0; i < remainingTimes.length; i++) {
                    StringBuffer sb = new StringBuffer();

                    // Row text is the prefix followed by either three parts (label, label,
                    // formatted time) or one label. Each length is kept so that every span below
                    // covers exactly its own part.
                    String prefix = getString(R.string.drill_fail_xiuliancao_content2) + " " + (i + 1) + " : ";
                    int prefixLen = prefix.length();
                    sb.append(prefix);

                    int part1Len;
                    int part2Len;
                    int part3Len;

                    // A time of 0 still takes this branch; only -1 and below show the alternate
                    // label.
                    if (remainingTimes[i] > -1L) {
                        String part1 = "  " + getString(R.string.drill_fail_xiuliancao_content3) + "  ";
                        part1Len = part1.length();
                        sb.append(part1);

                        String part2 = "  " + getString(R.string.drill_fail_xiuliancao_content5) + "  ";
                        part2Len = part2.length();
                        sb.append(part2);

                        String part3 = "  " + MathUtil.formatHms(remainingTimes[i]);
                        part3Len = part3.length();
                        sb.append(part3);
                    } else {
                        String part1 = "  " + getString(R.string.drill_fail_xiuliancao_content4) + "  ";
                        part1Len = part1.length();
                        sb.append(part1);
                        part3Len = 0;
                        part2Len = 0;
                    }

                    SpannableString spannable = new SpannableString(sb.toString());

                    // 0x21 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, and the offsets are cumulative:
                    // with prefixLen 6, part1Len 8, part2Len 7 and part3Len 10, the spans are
                    // [0,6), [6,14), [14,21) and [21,31).
                    spannable.setSpan(new ForegroundColorSpan(0xFF1CFF00), 0, prefixLen, 0x21);

                    if (remainingTimes[i] > -1L) {
                        spannable.setSpan(new ForegroundColorSpan(Color.RED), prefixLen, part1Len + prefixLen, 0x21);
                        spannable.setSpan(new ForegroundColorSpan(0xFFF9F606), part1Len + prefixLen, part1Len + part2Len + prefixLen, 0x21);
                        spannable.setSpan(new ForegroundColorSpan(0xFFF9F606), part1Len + part2Len + prefixLen, part1Len + part2Len + part3Len + prefixLen, 0x21);
                    } else {
                        spannable.setSpan(new ForegroundColorSpan(Color.BLUE), prefixLen, part1Len + prefixLen, 0x21);
                    }

                    TextView tv = new TextView(GameScreen.activity);
                    tv.layout(20, 0, 0, 0);
                    tv.setTextSize(15.0F);
                    tv.setText(spannable);
                    titleViews[i] = tv;
                    // Each row's tag is its entry id, so a click handler can recover the id from
                    // the view.
                    titleViews[i].setTag(ids[i]);
                    drillList.addView(titleViews[i]);
                }

                if (!fetching) {
                    fetching = true;
                    started = false;
                    startTime = System.currentTimeMillis();
                    countdown = new CountdownLoop(this);
                    new Thread(countdown).start();
                }

                // The first row starts highlighted, and currentId starts as that row's id.
                if (titleViews[0] != null) {
                    titleViews[0].setBackgroundColor(0xff808080);
                    currentId = ids[0];
                }

                for (int i = 0; i < drillList.getChildCount(); i++) {
                    // Each child row gets its own SlotSelectClick, bound to this panel.
                    drillList.getChildAt(i).setOnClickListener(new SlotSelectClick(this));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores the flag and applies it at once if the views exist; init applies it again on the next
     * show.
     */
    public final void setTitleHidden(boolean hidden) {
        titleHidden = hidden;
        if (titleView != null) {
            if (hidden) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void clearShowing() {
        super.clearShowing();
        // Besides the superclass work, clears fetching, the same as stopFetching.
        fetching = false;
    }

    @Override
    public final void bringShieldToFront() {
        super.bringShieldToFront();
    }
}
