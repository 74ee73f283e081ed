/*
 * Reset button of the fuse page: clears the static pet selection and both tools, refreshes the pet
 * and tool views, enables the tool input again and hides the page.
 */
package uilayout.pet;

import android.view.View;

final class ResetSelectionListener implements View.OnClickListener
{
        private PetFuseScreen page;

        ResetSelectionListener(PetFuseScreen page)
        {
                this.page = page;
        }

        public final void onClick(View v){
            PetFuseScreen.selectedPet            = null;
            PetFuseScreen.selectedPetIndex       = -1;
            page.refreshPetView();
            page.selectedTool = null;
            page.secondTool = null;
            page.refreshToolView();
            page.refreshSecondToolView();
            page.toolInput.setEnabled(true);
            page.hide();
        }
}
