/*
 * Pet list row handler: selects the pet at the clicked position on the owner page, then tells the
 * tutorial manager that this row view was clicked.
 */
package uilayout.pet;

import android.view.View;
import android.widget.AdapterView;

import tutorial.TutorialManager;

final class PetInfoItemClickListener implements AdapterView.OnItemClickListener
{
        private PetInfoPage owner;

        PetInfoItemClickListener(PetInfoPage owner)
        {
                this.owner = owner;
        }

        public final void onItemClick(AdapterView parent, View view, int position, long id){
            owner.selectPet(position);
            TutorialManager.getInstance().onFocusClicked(view);
        }
}
