/*
 * Game callback for the pet info page. a() runs the base handling first, then asks the controller
 * for the selected pet's info; b() only runs the base handling.
 */
package uilayout.pet;

import com.lanmera.GameScreen;

import uilayout.NoOpGameCallback;

final class PetInfoStateLayer extends NoOpGameCallback
{
        private PetInfoPage owner;

        PetInfoStateLayer(PetInfoPage owner)
        {
                this.owner = owner;
        }

        @Override
        public final void a(){
                super.a();
                GameScreen.instance.controller.sendPetInfo(owner.getSelectedPetId());
        }

        @Override
        public final void b(){
                super.b();
        }
}
