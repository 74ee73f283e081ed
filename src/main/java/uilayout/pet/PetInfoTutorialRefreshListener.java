package uilayout.pet;

import android.view.View;

import tutorial.TutorialManager;

final class PetInfoTutorialRefreshListener implements View.OnClickListener
{
        private PetInfoPage owner;

        PetInfoTutorialRefreshListener(PetInfoPage owner)
        {
                this.owner = owner;
        }

        public final void onClick(View v){
            // Notifies the tutorial first, then opens the card config page;
            // PetInfoTutorialStepListener uses the reverse order.
            TutorialManager.getInstance().onFocusClicked(v);
            PetInfoPage.openCardConfigPage(owner);
        }
}
