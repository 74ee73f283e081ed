/*
 * Fuse page button that opens the card picker for the first tool slot. FuseCardConfirmListener
 * later reads the two static mode flags to decide where the chosen card goes.
 */
package uilayout.pet;

import android.view.View;

import com.lanmera.GameScreen;
import com.xgame91.R;

final class ConvertClickListener implements View.OnClickListener
{
        private PetFuseScreen page;

        ConvertClickListener(PetFuseScreen page)
        {
                this.page = page;
        }

        public final void onClick(View v){
            // -1 means no pet is chosen; the player gets an error message and the picker stays
            // closed.
            if (PetFuseScreen.selectedPetIndex == -1){
                GameScreen.instance.showMessageRes(R.string.pet_zhu_null_error);
            }else{
                PetFuseCardUi.fuseModeFirst = 1;
                PetFuseCardUi.fuseModeSecond = 1;
                GameScreen.instance.activity.showPage(PetFuseCardUi.getInstance());
            }
        }
}
