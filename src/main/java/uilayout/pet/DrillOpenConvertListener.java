/*
 * Drill dialog button that switches to the drill convert screen returned by
 * PetDrillConvertScreen.getInstance and then closes the dialog.
 */
package uilayout.pet;

import android.app.Dialog;
import android.view.View;

import com.lanmera.GameScreen;

final class DrillOpenConvertListener implements View.OnClickListener
{
        private PetDrillPanel host;
        private Dialog dialog;

        DrillOpenConvertListener(PetDrillPanel host, Dialog dialog)
        {
                this.host = host;
                 this.dialog = dialog;
        }

        public final void onClick(View v){
                PetDrillConvertScreen convertScreen = PetDrillConvertScreen.getInstance();
                GameScreen.instance.activity.showPage(convertScreen);
                // The dialog is closed only after the new page has been asked to show.
                dialog.dismiss();
        }
}
