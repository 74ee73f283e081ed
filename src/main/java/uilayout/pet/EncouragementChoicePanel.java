/*
 * Presents a list of named choices, each with a sprite icon, and lets the user highlight one.
 * Callers supply data through setChoices. buildList looks up views on its first run, disables OK,
 * and inflates one row per name, each with a GuideStepClickListener. selectItem records the index,
 * repaints every row and enables OK. confirmChoice hides the panel and then passes the index to
 * worldScene.selectEncouragement. hide and refresh post their work to the UI thread.
 */
package uilayout.pet;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;
import app.ui.SpriteLoader;
import uilayout.CardView;
import uilayout.handbook.HandbookPage;

public final class EncouragementChoicePanel extends CardView {
    private static EncouragementChoicePanel instance;
    LinearLayout listLayout;
    String[] names;
    /**
     * -1 until selectItem records a choice; rebuilding the list does not reset it.
     */
    int selectedIndex;
    TextView descView;
    ImageButton exitButton;
    ImageButton okButton;
    /**
     * Row views by index, sized by setChoices and filled by buildList; an entry stays null until
     * its row is built.
     */
    View[] itemViews;
    /**
     * Sprite ids read at the same index as names, so this array must be at least as long as names.
     */
    int[] values;

    public EncouragementChoicePanel() {
        super(R.layout.ui_encouragement_choice);
        selectedIndex = -1;
    }

    /**
     * Repaints every built row so only the chosen index gets the selected background. For example,
     * index 2 of 4 rows gives rows 0, 1 and 3 getBackground(0, false) and row 2 getBackground(0,
     * true). okButton must already have been found by buildList.
     */
    static void selectItem(EncouragementChoicePanel panel, int index) {
        panel.selectedIndex = index;
        if (panel.itemViews != null) {
            int length = panel.itemViews.length;
            for (int i = 0; i < length; i++) {
                if (panel.itemViews[i] != null) {
                    ((LinearLayout) panel.itemViews[i].findViewById(R.id.handbook_item_bg_out))
                            .setBackgroundResource(HandbookPage.getBackground(0, i == index));
                }
            }
        }
        panel.okButton.setEnabled(true);
    }

    static void confirmChoice(EncouragementChoicePanel panel) {
        // Hides first, then reports selectedIndex, which is still -1 if nothing was selected.
        panel.hide();
        GameScreen.worldScene.selectEncouragement(panel.selectedIndex);
    }

    static void buildList(EncouragementChoicePanel panel) {
        // okButton doubles as the marker that views were already looked up, so this block runs
        // only on the first build.
        if (panel.okButton == null) {
            panel.okButton = (ImageButton) panel.rootView.findViewById(R.id.encouragement_btn_ok);
            panel.exitButton = (ImageButton) panel.rootView.findViewById(R.id.encouragement_btn_exit);
            panel.descView = (TextView) panel.rootView.findViewById(R.id.encouragement_choice_desc);
            panel.listLayout = (LinearLayout) panel.rootView.findViewById(R.id.encouragement_choice_list_linear);
            panel.okButton.setOnClickListener(new GuideClickListener(panel));
            panel.exitButton.setVisibility(View.GONE);
            TextView titleView = (TextView) panel.rootView.findViewById(R.id.sys_option_title);
            TextView tipsView = (TextView) panel.rootView.findViewById(R.id.encouragement_choice_tips);
            ScrollView descScroll = (ScrollView) panel.rootView.findViewById(R.id.encouragement_choice_desc_scroll);
            titleView.setText(R.string.chose_pet_title);
            tipsView.setText(R.string.chose_pet_title_2);
            descScroll.setVisibility(View.GONE);
        }
        // OK is disabled after every build until selectItem enables it again.
        panel.okButton.setEnabled(false);
        // If either array is missing, the old rows stay in place; otherwise the list is cleared
        // and rebuilt from names.
        if (panel.names != null && panel.values != null) {
            int length = panel.names.length;
            panel.listLayout.removeAllViews();
            for (int i = 0; i < length; i++) {
                View item = panel.inflateLayout(R.layout.ui_handbook_item);
                LinearLayout itemBg = (LinearLayout) item.findViewById(R.id.handbook_item_bg_out);
                item.findViewById(R.id.handbook_item_icon_bg);
                TextView nameView = (TextView) item.findViewById(R.id.handbook_item_name);
                ImageView iconView = (ImageView) item.findViewById(R.id.handbook_item_icon);
                TextView valueView = (TextView) item.findViewById(R.id.handbook_item_value);
                ImageView star1 = (ImageView) item.findViewById(R.id.starImage1);
                ImageView star2 = (ImageView) item.findViewById(R.id.starImage2);
                ImageView star3 = (ImageView) item.findViewById(R.id.starImage3);
                ImageView star4 = (ImageView) item.findViewById(R.id.starImage4);
                ImageView star5 = (ImageView) item.findViewById(R.id.starImage5);
                // The handbook row layout is reused, so its value text and five stars are hidden.
                valueView.setVisibility(View.GONE);
                star1.setVisibility(View.GONE);
                star2.setVisibility(View.GONE);
                star3.setVisibility(View.GONE);
                star4.setVisibility(View.GONE);
                star5.setVisibility(View.GONE);
                SpriteLoader.getInstance();
                int iconRes = SpriteLoader.getSpriteResource(1, panel.values[i]);
                int bgRes = HandbookPage.getBackground(0, false);
                iconView.setImageResource(iconRes);
                itemBg.setBackgroundResource(bgRes);
                nameView.setText(panel.names[i]);
                // Stored so that selectItem can repaint this row later.
                panel.itemViews[i] = item;
                item.setOnClickListener(new GuideStepClickListener(panel, i));
                panel.listLayout.addView(item);
            }
        }
    }

    public static EncouragementChoicePanel getInstance() {
        if (instance == null) {
            instance = new EncouragementChoicePanel();
        }
        return instance;
    }

    /**
     * Reallocates itemViews to names.length, so row references from an earlier build are forgotten
     * until buildList runs again.
     */
    public final void setChoices(String[] names, int[] values) {
        this.names = names;
        this.values = values;
        itemViews = new View[this.names.length];
    }

    @Override
    public final void hide() {
        // Posts GuideHideTask through runOnUiThread instead of hiding directly, so it may be
        // called from a non-UI thread.
        GameScreen.activity.runOnUiThread(new GuideHideTask(this));
    }

    public final LinearLayout getListLayout() {
        return listLayout;
    }

    public final ImageButton getOkButton() {
        return okButton;
    }

    public final void refresh() {
        // Posts GuideShowTask the same way hide posts its task, so it may also be called from a
        // non-UI thread.
        GameScreen.activity.runOnUiThread(new GuideShowTask(this));
    }
}
