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
            // Notifies the tutorial first, then refreshes; PetInfoTutorialStepListener uses the
            // reverse order.
            TutorialManager.getInstance().onFocusClicked(v);
            PetInfoPage.onTutorialRefresh(owner);
        }
}
