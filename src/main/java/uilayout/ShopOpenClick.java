/*
 * Click handler that shows the screen returned by PetEquipMakeScreen.getInstance; the stored owner
 * panel is not used in onClick.
 */
package uilayout;

import android.view.View;

import com.lanmera.GameScreen;
import uilayout.pet.PetEquipMakeScreen;

final class ShopOpenClick implements View.OnClickListener {
    private ToolsPanel owner;

    ShopOpenClick(ToolsPanel owner2) {
        this.owner = owner2;
    }

    @Override
    public final void onClick(View v) {
        GameScreen.instance.activity.showScreen(PetEquipMakeScreen.getInstance());
    }
}
