package uilayout.pet;

import android.view.View;

import tutorial.TutorialManager;

final class PetInfoTutorialStepListener implements View.OnClickListener
{
        private PetInfoPage owner;

        PetInfoTutorialStepListener(PetInfoPage owner)
        {
                this.owner = owner;
        }

        public final void onClick(View v){
                // Opens the card config page first, then tells the tutorial the focused view was
                // clicked.
                PetInfoPage.openCardConfigPage(owner);
                TutorialManager.getInstance().onFocusClicked(v);
        }
}
