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
         * Delegates to the page's static reload with this owner page.
         */
        public final void onClick(View v){
                PetInfoPage.reloadPets(owner);
        }
}
