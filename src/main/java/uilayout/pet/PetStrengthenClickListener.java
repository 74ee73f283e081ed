/*
 * Handles the strengthen button. If every material slot holds enough stock, it sends a change-life
 * request for the selected pet. Otherwise it shows the no-tools dialog, whose exit button closes
 * it and whose buy button opens the shop.
 */
package uilayout.pet;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.xgame91.R;

final class PetStrengthenClickListener implements View.OnClickListener {
    PetStrengthenClickListener(PetAdvancedUi ui) {
        this.owner = ui;
    }

    private PetAdvancedUi owner;

    @Override
    public final void onClick(View source) {
        // slot1 must be non-null, while a null slot2 or slot3 passes. A slot fails when its count
        // exceeds countMaterial for its id; for example, count 3 with 2 owned shows the dialog.
        if (owner.slot1.count <= PetAdvancedUi.countMaterial(owner.slot1.id) &&
                (null == owner.slot2 || owner.slot2.count <= PetAdvancedUi.countMaterial(owner.slot2.id)) &&
                (null == owner.slot3 || owner.slot3.count <= PetAdvancedUi.countMaterial(owner.slot3.id))) {
            String message = "getSelectedPetBeanIndex()>>>>>>>>>>sendPetChangeLife>>>>>>>>>>>>" +
                    owner.getSelectedPetId();
            com.lanmera.GameScreen.instance.worldScene.sendPetChangeLife(owner.getSelectedPetId());
        } else {
            RelativeLayout dialog = (RelativeLayout) owner.inflateLayout(R.layout.pet_strengthen_no_tools);
            Dialog d = com.lanmera.GameScreen.instance.activity.createDialog(dialog);
            d.show();
            ImageButton exitButton = (ImageButton) dialog.findViewById(R.id.exitBut);
            ImageButton toBuyButton = (ImageButton) dialog.findViewById(R.id.toBuyBut);
            exitButton.setOnClickListener(new ExitDialogListener(owner, d));
            toBuyButton.setOnClickListener(new BuyToolDialogListener(owner, d));
        }
    }
}
