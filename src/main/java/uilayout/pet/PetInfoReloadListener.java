/*
 * Keeps the owner page and hands it to PetInfoPage's static drill opener on each click; the view
 * argument is ignored.
 */
package uilayout.pet;

import android.view.View;

final class PetInfoReloadListener implements View.OnClickListener
{
        private PetInfoPage owner;

        PetInfoReloadListener(PetInfoPage owner)
        {
                this.owner = owner;
        }

        /**
         * Drill button: opens the drill page.
         */
        public final void onClick(View v){
                PetInfoPage.openDrillPage(owner);
        }
}
