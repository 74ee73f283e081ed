/*
 * Feed confirm button: closes the dialog, parses the page's feed field as an int, and sends it
 * with two pet ids taken from the page.
 */
package uilayout.pet;

import android.app.Dialog;
import android.view.View;

import com.lanmera.GameScreen;
import com.lanmera.MainActivity;

final class PetInfoConfirmListener implements View.OnClickListener
{
        private PetInfoPage owner;
        private Dialog dialog;

        PetInfoConfirmListener(PetInfoPage owner, Dialog dialog)
        {
                this.owner = owner;
                 this.dialog = dialog;
        }

        public final void onClick(View v){
                dialog.dismiss();
                int amount = MainActivity.readIntText(owner.feedEditText);
				GameScreen.instance.controller.sendFeed(owner.getSelectedPetId(), owner.selectedPetId, amount);
        }
}
