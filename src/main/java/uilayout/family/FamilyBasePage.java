/*
 * Shared screen logic for family pages built on the ui_family layout. initView sets the titles and
 * the six info labels, fills the column headers from titleIds, builds one action button per entry
 * of buttonIcons and wires the exit button. Subclasses must set titleIds, and optionally
 * buttonIcons, before calling super.initView, because it reads titleIds.length directly.
 * setFamilyInfo writes into the label views that initView looks up, so it needs initView to have
 * run first. Button presses come back through onButtonClick, which subclasses override.
 */
package uilayout.family;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;

import app.protocol.FamilyData;

import uilayout.CardView;

public class FamilyBasePage extends CardView {
    public ListView memberList;
    /**
     * Index of the highlighted list row; FamilyMemberPage stores -1 here to mean no selection.
     */
    public int selectedIndex;
    /**
     * Indexed by getJobName, so the order of these ids decides which job index maps to which
     * label.
     */
    private int[] jobLabelIds =
    {
        R.string.family_job_shaikh, R.string.family_job_elder, R.string.family_job_member,
        R.string.family_job_temporary
    };
    public ImageButton[] jobButtons;
    /**
     * Column header string ids; must be non-null before initView runs, and are placed one per
     * header slot, of which the layout has four.
     */
    public int[] titleIds;
    /**
     * Drawable ids for the action buttons; when null, initView adds no buttons. Each id also picks
     * the button style and what onButtonClick does.
     */
    public int[] buttonIcons;
    public ImageButton backButton;
    private ImageButton exitButton;
    private TextView[] infoViews;
    /**
     * Six display strings, one per info field, in the same order as infoViews.
     */
    private String[] infoTexts;

    public FamilyBasePage() {
        super(R.layout.ui_family);
        infoTexts = new String[6];
    }

    public final void setFamilyInfo(FamilyData data) {

        // A null argument blanks all six fields, for example before any family data has arrived.
        if (data == null) {
            for (int i = 0; i < 6; i++) {
                infoTexts[i] = "";
            }
        } else {
            infoTexts[0] = data.name;
            infoTexts[1] = data.level + "";
            // Shown as count over maximum, e.g. memberCount 12 and memberMax 30 gives "12/30".
            infoTexts[2] = data.memberCount + "/" + data.memberMax;
            infoTexts[3] = data.prestige + "";
            infoTexts[4] = data.leaderName;
            infoTexts[5] = data.motto;
        }

        // infoViews is only filled by initView, so this loop depends on initView having run.
        for (int i = 0; i < 6; i++) {
            infoViews[i].setText(infoTexts[i]);
        }

        // The sixth field, filled from the motto, is drawn in fake bold.
        infoViews[5].getPaint().setFakeBoldText(true);
    }

    public void setSelectedIndex(int newIndex) {
        selectedIndex   = newIndex;
    }

    public void onButtonClick(int btnIndex) {
    }

    public final String getJobName(int jobIndex) {
        // An out-of-range index returns the literal text "null" instead of throwing.
        if (jobIndex < 0 || jobIndex >= jobLabelIds.length) {
            return "null";
        }

        return GameScreen.instance.activity.getString(jobLabelIds[jobIndex]);
    }

    public void initView() {

        // string resource ids offset by the page state
        TextView titleView = (TextView) rootView.findViewById(R.id.family_page_title);
        titleView.setText(2131362732 + state);

        titleView = (TextView) rootView.findViewById(R.id.list_title);
        titleView.setText(2131362735 + state);

        // The array is kept across repeated initView calls; the views inside it are looked up
        // again each time.
        if (infoViews == null) {
            infoViews = new TextView[6];
        }

        int[] viewIds = {
            R.id.info_family_1, R.id.info_family_2, R.id.info_family_3,
            R.id.info_family_4, R.id.info_family_5, R.id.info_family_6
        };

        for (int i = 0; i < 6; i++) {
            // Each field's label comes from a base resource id plus i, so the six labels must sit
            // at consecutive ids.
            String labelText = GameScreen.instance.activity.getText(2131362737 + i).toString();
            infoViews[i] = (TextView) rootView.findViewById(viewIds[i]);
            infoViews[i].setText(labelText);
        }

        // With fewer than four columns, the fourth header slot is removed from its parent so no
        // empty header is shown.
        if (titleIds.length < 4) {
            LinearLayout layout1 = (LinearLayout) rootView.findViewById(R.id.list_title2);
            RelativeLayout layout2 = (RelativeLayout) rootView.findViewById(R.id.list_title_layout4);
            layout1.removeView(layout2);
        }

        int[] layoutIds = {
            R.id.list_title_layout1, R.id.list_title_layout2, R.id.list_title_layout3, R.id.list_title_layout4
        };

        for (int i = 0; i < titleIds.length; i++) {
            String titleText = GameScreen.instance.activity.getString(titleIds[i]);
            RelativeLayout titleView2 = (RelativeLayout) rootView.findViewById(layoutIds[i]);
            setStrokeText(titleView2, titleText, 3, true);
        }

        // Runs before the buttons are built; FamilyMemberPage overrides it to attach its adapter
        // and request fresh data.
        findListView();

        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.btns2);
        // Buttons from an earlier initView are cleared before the new set is built.
        layout.removeAllViews();

        if(buttonIcons != null) {

            int len = buttonIcons.length;
            jobButtons = new ImageButton[len];

            for (int i = 0; i < len; i++) {
                int i1;

                // Chooses the createButton style from the icon: btn_text_renming gives 2,
                // btn_text_tichu gives 1, and any other icon gives 0.
                switch (buttonIcons[i]) {
                    case R.drawable.btn_text_renming:
                        i1 = 2;
                        break;
                    case R.drawable.btn_text_tichu:
                        i1 = 1;
                        break;
                    default:
                        i1 = 0;
                        break;
                }

                jobButtons[i] = createButton(i1);
                jobButtons[i].setImageResource(buttonIcons[i]);
                // The listener keeps index i, so onButtonClick can read buttonIcons[i] back to
                // decide the action.
                jobButtons[i].setOnClickListener(new ActionButtonClickListener(this, i));
                layout.addView(jobButtons[i]);
            }
        }

        // Runs only on the first initView: exitButton stays set after that, so the listener and
        // the stroke text are not applied twice.
        if (exitButton == null) {
            exitButton = (ImageButton) rootView.findViewById(R.id.family_btn_exit);
            exitButton.setOnClickListener(new ExitClickListener(this));
            RelativeLayout layout3 = (RelativeLayout) rootView.findViewById(R.id.text_base_info_layout);
            setStrokeText(layout3, null, 3, true);
        }
    }

    public void findListView() {
        this.memberList = (ListView) rootView.findViewById(R.id.list_view);
    }
}
