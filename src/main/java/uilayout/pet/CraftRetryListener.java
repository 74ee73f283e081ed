/*
 * Retry button on the fuse page: clears the static pet selection (-1 means none), sets the info
 * page's static default flag to 2 and shows that page.
 */
package uilayout.pet;

import android.view.View;

import com.lanmera.GameScreen;

final class CraftRetryListener implements View.OnClickListener
{
        private PetFuseScreen page;

        CraftRetryListener(PetFuseScreen page)
        {
                this.page = page;
        }

        public final void onClick(View v){
            PetFuseScreen.selectedPetIndex = -1;
            PetInfoView.defaultFlag = 2;
            GameScreen.instance.activity.showPage(PetInfoView.getInstance());
        }
}
