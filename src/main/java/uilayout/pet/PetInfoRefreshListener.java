/*
 * Holds its owner page and passes it to PetInfoPage's static compose opener; the clicked view is
 * not used.
 */
package uilayout.pet;

import android.view.View;

final class PetInfoRefreshListener implements View.OnClickListener
{
        private PetInfoPage owner;

        PetInfoRefreshListener(PetInfoPage owner)
        {
                this.owner = owner;
        }

        /**
         * Compose button: opens the shared compose page.
         */
        public final void onClick(View v){
            PetInfoPage.openComposePage(owner);
        }
}
