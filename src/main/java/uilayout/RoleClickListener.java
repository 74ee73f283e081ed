/*
 * Click handler for a row of EverydayActivityAdapter. It asks the world scene to open the pet
 * option for the row's EquipData id, passing 0 as the second argument.
 */
package uilayout;

import android.view.View;

import app.protocol.EquipData;
import com.lanmera.GameScreen;

final class RoleClickListener implements View.OnClickListener {
    private EverydayActivityAdapter adaptor;
    private EquipData data;

    RoleClickListener(EverydayActivityAdapter adapter, EquipData info) {
        this.adaptor = adapter;
        this.data = info;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        GameScreen.instance.worldScene.openPetOption(this.data.id, 0);
    }
}
