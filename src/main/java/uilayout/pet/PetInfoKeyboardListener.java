/*
 * Opens the number keyboard bound to the owner page's feed field whenever the button is clicked.
 */
package uilayout.pet;

import android.view.View;

import uilayout.NumberKeyboard;

final class PetInfoKeyboardListener implements View.OnClickListener
{
        private PetInfoPage owner;

        PetInfoKeyboardListener(PetInfoPage owner)
        {
                this.owner = owner;
        }

        public final void onClick(View v){
                NumberKeyboard.showKeyboard(owner.feedEditText);
        }
}
