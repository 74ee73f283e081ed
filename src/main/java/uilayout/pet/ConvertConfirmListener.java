/*
 * Confirm button of the convert dialog: parses the panel's number field as an int, sends it with
 * the panel's current type index, then closes the dialog.
 */
package uilayout.pet;

import android.app.Dialog;
import android.view.View;

import com.lanmera.GameScreen;
import com.lanmera.MainActivity;

final class ConvertConfirmListener implements View.OnClickListener
{
        private PetDrillConvertScreen panel;
        private Dialog dialog;

        ConvertConfirmListener(PetDrillConvertScreen panel, Dialog dialog)
        {
                this.panel = panel;
                 this.dialog = dialog;
        }

        public final void onClick(View v){
                int count = MainActivity.readIntText(panel.numEdit);
                // typeIndex is whatever the last type button stored, e.g. 0 after
                // ConvertExpListener, so the amount goes out for that type.
                GameScreen.instance.controller.sendConvertAmount(panel.typeIndex, count);
                dialog.dismiss();
        }
}
