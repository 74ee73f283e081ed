/*
 * Primary action button of the pet info page; its effect depends on the current tab. A click with
 * no selected pet does nothing.
 */
package uilayout.pet;

import android.view.View;

import app.protocol.PetData;

import com.lanmera.GameScreen;

final class PetInfoPrimaryActionListener implements View.OnClickListener
{
        private PetInfoPage owner;

        PetInfoPrimaryActionListener(PetInfoPage owner)
        {
                this.owner = owner;
        }

        public final void onClick(View v){
                PetData pet= owner.getSelectedPet();
                if (pet == null) return;

                // Tab 0 sends a select request with the pet's id, tab 1 goes to tab 0 and tab 2
                // goes to tab 1; any other tab value is ignored.
                switch (owner.currentTab){
                    case 0:
                        GameScreen.instance.controller.sendPetSelect(0, pet.id);
                        break;
                    case 1:
                        owner.showTab(0);
                        break;
                    case 2:
                        owner.showTab(1);
                        break;
                }
        }
}
