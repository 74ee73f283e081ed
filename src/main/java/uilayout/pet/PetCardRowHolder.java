/*
 * Builds pet-card cells and posts list rebuilds and selection updates to the activity's UI thread.
 * forgePetCardSlot reads the holder's mode, selectedIndex and pets, and the host page's tab
 * states. An empty slot shows the empty-card art, while a filled slot shows an icon, level digits
 * and, depending on mode, a frame and an upgrade marker.
 */
package uilayout.pet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.protocol.MonsterInfo;

import com.xgame91.R;

final class PetCardRowHolder {
    /**
     * info only decides between an empty and a filled slot. The icon, level and upgradeState come
     * from ui.pets[index], so index must lie within pets whenever info.id is nonzero.
     */
    static View forgePetCardSlot(PetCardRowHolder ui, MonsterInfo info, int index) {
        View row = ui.host.inflateLayout(R.layout.petinfo_gridview_row);
        ImageView frameView = (ImageView) row.findViewById(R.id.pet_card_kuang);
        ImageView iconView = (ImageView) row.findViewById(R.id.pet_card_icon);
        ImageView upgradeIcon = (ImageView) row.findViewById(R.id.pet_upgrade_icon);
        LinearLayout levelLayout = (LinearLayout) row.findViewById(R.id.pet_card_lv_num_layout);
        TextView infoView = (TextView) row.findViewById(R.id.pet_card_info);
        if (info.id == 0) {
            frameView.setVisibility(View.GONE);
            iconView.setBackgroundResource(R.drawable.card_none);
            // Only in tabStateNext does an empty slot get a label, numbered from index + 1; for
            // example, index 2 shows 3 between the two fixed strings.
            if (ui.mode == ui.host.tabStateNext) {
                infoView.setText("\u7b2c" + (index + 1) + "\u56de\u5408");
            }
        } else {
            // In upgrade mode only the selected card shows its frame. That card also sets the
            // shared upgrade button from its own upgradeState. The card at index 0 never shows the
            // upgrade icon.
            if (ui.mode == ui.host.tabState) {
                frameView.setVisibility(View.GONE);
                if (ui.selectedIndex == index) {
                    frameView.setVisibility(View.VISIBLE);
                    if (ui.pets[index].upgradeState != 0) {
                        ui.host.updateBut.setVisibility(View.VISIBLE);
                    } else {
                        ui.host.updateBut.setVisibility(View.GONE);
                    }
                }
                if (index == 0) {
                    upgradeIcon.setVisibility(View.GONE);
                } else if (ui.pets[index].upgradeState == 0) {
                    upgradeIcon.setVisibility(View.GONE);
                } else {
                    upgradeIcon.setVisibility(View.VISIBLE);
                }
            } else if (ui.mode == ui.host.tabStateNext && ui.selectedIndex == index) {
                // Outside upgrade mode, the frame marks the selected card only in tabStateNext.
                frameView.setVisibility(View.VISIBLE);
            } else {
                frameView.setVisibility(View.GONE);
            }
            iconView.setBackgroundResource(R.drawable.card_none);
            iconView.setImageResource(uilayout.CardView.getIconRes((Object) ui.pets[index]));
            // The level is cast to int and turned into decimal text, and each character becomes
            // its own image. For example, level 12 adds the image for '1' and then the one for
            // '2'.
            String levelText = "" + (int) ui.pets[index].level;
            int length = levelText.length();
            // Clears any children the layout already has before the digits are appended.
            levelLayout.removeAllViews();
            for (int i = 0; i < length; i++) {
                ImageView digitView = new ImageView(com.lanmera.GameScreen.instance.activity);
                // digit images are consecutive drawables starting at the one for '0'
                digitView.setImageResource(Integer.valueOf(levelText.charAt(i) - 48).intValue() + 2130837945);
                levelLayout.addView(digitView);
            }
        }
        return row;
    }

    PetInfoPage host;
    int mode;
    public LinearLayout cardContainer;
    int selectedIndex;
    public MonsterInfo[] pets;

    public final void refresh() {
        com.lanmera.GameScreen.instance.activity.runOnUiThread(new PetCardListRebuildTask(this));
    }

    public final void selectIndex(int index) {
        // selectedIndex is set before the task is posted, so the task reads the new value when it
        // runs.
        selectedIndex = index;
        com.lanmera.GameScreen.instance.activity.runOnUiThread(new PetCardSelectionUpdateTask(this));
    }
}
