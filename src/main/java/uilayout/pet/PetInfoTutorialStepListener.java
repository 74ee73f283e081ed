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
                // Runs the page's step first, then tells the tutorial the focused view was
                // clicked.
                PetInfoPage.onTutorialStep(owner);
                TutorialManager.getInstance().onFocusClicked(v);
        }
}
