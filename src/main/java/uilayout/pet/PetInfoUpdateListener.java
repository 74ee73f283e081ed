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
         * Delegates to the page's static state update for this owner.
         */
        public final void onClick(View v){
                PetInfoPage.updateState(owner);
        }
}
