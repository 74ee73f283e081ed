/*
 * Experience-convert button: when the panel's first convert count is zero it shows a failure
 * dialog, otherwise it picks type 0 and sends it.
 */
package uilayout.pet;

import android.view.View;

import com.lanmera.GameScreen;
import com.xgame91.R;

final class ConvertExpListener implements View.OnClickListener
{
        private PetDrillConvertScreen panel;

        ConvertExpListener(PetDrillConvertScreen panel)
        {
                this.panel = panel;
        }

        public final void onClick(View v){
            if (panel.convertCounts[0] == 0)
                PetDrillConvertScreen.showConvertFailDialog(panel, R.string.drill_convert_jingyan);
            else{
                // typeIndex is stored before sending because ConvertConfirmListener later sends
                // the amount with this same index.
                panel.typeIndex = 0;
                GameScreen.instance.controller.sendConvertType(panel.typeIndex);
            }
        }
}
