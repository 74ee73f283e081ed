package uilayout.pet;

import android.app.Dialog;
import android.view.View;

final class PetInfoConditionalDismissListener implements View.OnClickListener
{
        private PetInfoPage owner;
        private Dialog dialog;

        PetInfoConditionalDismissListener(PetInfoPage owner, Dialog dialog)
        {
                this.owner = owner;
                 this.dialog = dialog;
        }

        public final void onClick(View v){
                // The dialog stays open whenever submitRename reports false for this owner page.
                if(PetInfoPage.submitRename(owner))
        			dialog.dismiss();
        }
}
