package uilayout.pet;

import android.view.View;

final class PetInfoModeToggleListener implements View.OnClickListener
{
        private PetInfoPage owner;

        PetInfoModeToggleListener(PetInfoPage owner)
        {
                this.owner = owner;
        }

        public final void onClick(View v){
                    // Sets the static instance id to 1 before asking to release the pet.
                    PetInfoPage.currentInstanceId = 1;
            		PetInfoPage.confirmRelease(owner, true);
        }
}
