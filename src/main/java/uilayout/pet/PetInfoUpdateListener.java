/*
 * Passes its owner page to PetInfoPage's static upgrade opener on each click; the clicked view
 * itself is not read.
 */
package uilayout.pet;

import android.view.View;

final class PetInfoUpdateListener implements View.OnClickListener
{
        private PetInfoPage owner;

        PetInfoUpdateListener(PetInfoPage owner)
        {
                this.owner = owner;
        }

        /**
         * Upgrade button: opens the upgrade page.
         */
        public final void onClick(View v){
                PetInfoPage.openUpgradePage(owner);
        }
}
