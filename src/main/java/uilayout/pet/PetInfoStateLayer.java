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
        public final void onShown(){
                super.onShown();
                GameScreen.instance.controller.sendPetInfo(owner.getSelectedPetId());
        }

        @Override
        public final void onHidden(){
                super.onHidden();
        }
}
