/*
 * Handbook detail card for one pet, kept as a single shared instance. setPet and setKnowledgeLevel
 * store what the next onShown reads. onShown builds the five stat rows and wires the exit button
 * once, then refills the texts, hp and mp bars, stat rows and animated monster view on every show.
 * showFirst locks game input and shows the page. hide unlocks input, removes the root view and
 * closes the monster view.
 */
package uilayout.handbook;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xgame91.R;

import com.lanmera.GameScreen;

import app.protocol.PetData;

import text.TextFlag;
import uilayout.CardView;
import uilayout.ProgressView;
import uilayout.fight.MonsterPlayingView;

public final class PetInfoPage extends CardView {
    /**
     * Static, so the pet stored by setPet is read by whichever instance is shown. It must be set
     * before showing, because onShown reads its fields directly.
     */
    private static PetData pet;
    private static PetInfoPage instance;
    private ImageButton exitButton;
    private MonsterPlayingView monsterView;
    /**
     * Zero replaces the numeric values with "?"; any other value shows them.
     */
    private int knowledgeLevel;
    /**
     * One row per entry in labelIds, created in the first onShown; fillEntry does nothing until
     * then.
     */
    private LinearLayout[] itemLayouts;
    private int[] labelIds =
    {
        R.string.pet_info_att, R.string.pet_info_def, R.string.pet_info_hp,
        R.string.pet_info_mp, R.string.pet_info_spd
    };

    public PetInfoPage() {
        super(R.layout.ui_handbook_pet_info);
    }

    /**
     * Fills row index with value and label, or with "?" for both when knowledgeLevel is 0. The
     * description is always shown, converted by TextFlag's toSpannable.
     */
    private void fillEntry(int index, int value, String label, String text) {
        if (itemLayouts != null) {
            TextView labelView1 = (TextView) itemLayouts[index].findViewById(R.id.handbook_pet_info_linear_item_content_1);
            TextView labelView2 = (TextView) itemLayouts[index].findViewById(R.id.handbook_pet_info_linear_item_content_2);
            TextView textView = (TextView) itemLayouts[index].findViewById(R.id.handbook_pet_info_linear_item_content_3);
            if (knowledgeLevel == 0) {
                labelView1.setText("?");
                labelView2.setText("?");
            } else {
                labelView1.setText(value + "");
                labelView2.setText(label);
            }
            textView.setText(TextFlag.getInstance().toSpannable(text));
        }
    }

    public static void setPet(PetData petData) {
        pet = petData;
    }

    public static PetInfoPage getInstance() {
        if (instance == null) {
            instance = new PetInfoPage();
        }
        return instance;
    }

    @Override
    public final void onShown() {
        super.onShown();

        PetData petData = pet;

        // The rows are built only once; later shows only refill them.
        if (itemLayouts == null) {
            itemLayouts = new LinearLayout[labelIds.length];
            LinearLayout layout1 = (LinearLayout) rootView.findViewById(R.id.handbook_pet_info_linears);
            for (int i = 0; i < itemLayouts.length; ++i) {
                LinearLayout itemView = (LinearLayout) inflateLayout(R.layout.ui_handbook_pet_info_linear_item);
                LinearLayout labelLayout1 = (LinearLayout) itemView.findViewById(R.id.handbook_pet_info_linear_item_base);
                // The base child is detached from its inflated wrapper and added directly to the
                // container; the wrapper is not kept.
                itemView.removeView(labelLayout1);

                TextView labelView1 = (TextView) labelLayout1.findViewById(R.id.handbook_pet_info_linear_item_title_1);
                TextView labelView2 = (TextView) labelLayout1.findViewById(R.id.handbook_pet_info_linear_item_title_2);
                // The first title gets this row's stat label, and the second gets the shared
                // pet_info_grow label.
                labelView1.setText(labelIds[i]);
                labelView2.setText(R.string.pet_info_grow);
                layout1.addView(labelLayout1);
                itemLayouts[i] = labelLayout1;
            }
        }

        if (exitButton == null) {
            exitButton = (ImageButton) rootView.findViewById(R.id.handbook_pet_info_btn_exit);
            // The listener is attached only once, because exitButton stays set after the first
            // show.
            exitButton.setOnClickListener(new DetailCloseListener(this));
        }

        TextView textNameView = (TextView) rootView.findViewById(R.id.handbook_pet_info_text_getway_content);
        TextView infoNameView = (TextView) rootView.findViewById(R.id.handbook_pet_info_right_content_1);
        TextView infoTypeView = (TextView) rootView.findViewById(R.id.handbook_pet_info_right_content_2);
        TextView infoHpView = (TextView) rootView.findViewById(R.id.handbook_pet_info_right_content_3);
        TextView infoLevelView = (TextView) rootView.findViewById(R.id.handbook_pet_info_right_content_4);
        TextView infoHpView2 = (TextView) rootView.findViewById(R.id.handbook_pet_info_right_content_5);
        TextView infoMpView2 = (TextView) rootView.findViewById(R.id.handbook_pet_info_right_content_6);
        RelativeLayout layout1 = (RelativeLayout) rootView.findViewById(R.id.handbook_pet_info_text_getway_title);
        RelativeLayout layout2 = (RelativeLayout) rootView.findViewById(R.id.handbook_pet_info_skill_title);
        TextView imageSkillView = (TextView) rootView.findViewById(R.id.handbook_pet_info_skill_text);
        LinearLayout pregress1 = (LinearLayout) rootView.findViewById(R.id.handbook_pet_info_right_progress_hp);
        LinearLayout pregress2 = (LinearLayout) rootView.findViewById(R.id.handbook_pet_info_right_progress_mp);

        textNameView.setText(TextFlag.getInstance().toSpannable(petData.nameKey));
        infoNameView.setText(petData.name);
        // levelId is turned into display text by GameScreen.getLevelName.
        infoTypeView.setText(GameScreen.instance.getLevelName(petData.levelId));

        // With no knowledge, the hp, level, and hp and mp figures show "?"; the name, type and
        // description still show.
        if (knowledgeLevel == 0) {
            infoHpView.setText("?");
            infoLevelView.setText("?");
            infoHpView2.setText("?");
            infoMpView2.setText("?");
        } else {
            infoHpView.setText(petData.hp + "/" + petData.hpMax);
            infoLevelView.setText(petData.level + "");
            infoHpView2.setText(petData.hp + "/" + petData.hpMax);
            infoMpView2.setText(petData.mp + "/" + petData.mpMax);
        }

        // Only the first skill is read, so skills must hold at least one entry.
        imageSkillView.setText(petData.skills[0].icon);
        // Fill ratio for the bar, e.g. hp 30 with hpMax 120 gives 0.25.
        float progress1 = (float)petData.hp / (float)petData.hpMax;
        ProgressView pregressView1 = new ProgressView(R.drawable.main_menu_01);
        pregressView1.attachTo(pregress1);
        pregressView1.setProgress(progress1);

        float progress2 = (float)petData.mp / (float)petData.mpMax;
        ProgressView pregressView2 = new ProgressView(R.drawable.main_menu_02);
        pregressView2.attachTo(pregress2);
        pregressView2.setProgress(progress2);

        // The order must match labelIds: attack, defense, hp, mp, speed.
        fillEntry(0, petData.attack, petData.attackLabel, petData.attackDesc);
        fillEntry(1, petData.defense, petData.defenseLabel, petData.defenseDesc);
        fillEntry(2, petData.hp, petData.hpLabel, petData.hpDesc);
        fillEntry(3, petData.mp, petData.mpLabel, petData.mpDesc);
        fillEntry(4, petData.speed, petData.speedLabel, petData.speedDesc);

        monsterView = (MonsterPlayingView) rootView.findViewById(R.id.handbook_pet_info_icon);
        monsterView.setAnim(petData.animId);

        setStrokeText(layout1, null, 3, true);
        setStrokeText(layout2, null, 3, true);

        // With knowledgeLevel 0, the monster view gets the skill_9003 drawable as its icon;
        // otherwise -1 is passed.
        int index = knowledgeLevel == 0 ? R.drawable.skill_9003 : -1;
        monsterView.setIcon(index);
        monsterView.open();
    }

    @Override
    public final void showFirst() {
        // Does nothing while isShowing is true, so input is locked and the page is filled only
        // when it is not already showing.
        if (!isShowing) {
            GameScreen.setInputLocked(true);
            showFocus();
            onShown();
        }
    }

    @Override
    public final void hide() {
        // Releases the input lock taken in showFirst.
        GameScreen.setInputLocked(false);
        GameScreen.instance.activity.removeView(rootView);
        isShowing = false;
        // monsterView is null if hide runs before any onShown.
        if (monsterView != null) {
            monsterView.close(true);
        }
    }

    @Override
    public final void clearShowing() {
        super.clearShowing();
    }

    public final void setKnowledgeLevel(int level) {
        knowledgeLevel = level;
    }
}
