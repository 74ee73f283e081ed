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
         * Delegates to the page's static refresh request with this owner.
         */
        public final void onClick(View v){
            PetInfoPage.requestRefresh(owner);
        }
}
