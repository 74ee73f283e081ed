/*
 * Start button on the fuse page: resets the static selected pet index to -1, sets the info view's
 * default flag to 2 and switches to it.
 */
package uilayout.pet;

import android.view.View;

import com.lanmera.GameScreen;

final class CraftStartListener implements View.OnClickListener
{
        private PetFuseScreen page;

        CraftStartListener(PetFuseScreen page)
        {
                this.page = page;
        }

        public final void onClick(View v){
            PetFuseScreen.selectedPetIndex = -1;
            PetInfoView.defaultFlag = 2;
            GameScreen.instance.activity.showPage(PetInfoView.getInstance());
        }
}
