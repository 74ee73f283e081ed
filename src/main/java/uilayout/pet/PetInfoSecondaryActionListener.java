/*
 * Secondary action button of the pet info page, the mirror of the primary one. With no selected
 * pet the click is dropped.
 */
package uilayout.pet;

import android.view.View;

import app.protocol.PetData;

import com.lanmera.GameScreen;

final class PetInfoSecondaryActionListener implements View.OnClickListener
{
        private PetInfoPage owner;

        PetInfoSecondaryActionListener(PetInfoPage owner)
        {
                this.owner = owner;
        }

        public final void onClick(View v){
                PetData pet= owner.getSelectedPet();
                if (pet == null) return;

                // Tab 0 goes to tab 1, tab 1 sends a select request with the pet's id and tab 2
                // returns to tab 0; other values do nothing.
                switch (owner.currentTab){
                    case 0:
                        owner.showTab(1);
                        break;
                    case 1:
                        GameScreen.instance.controller.sendPetSelect(0, pet.id);
                        break;
                    case 2:
                        owner.showTab(0);
                        break;
                }
        }
}
