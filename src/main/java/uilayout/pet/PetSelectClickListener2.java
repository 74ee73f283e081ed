/*
 * Selects the pet at the position fixed when the listener was built, then reports the click to the
 * tutorial manager with the panel's pet list layout instead of the clicked view.
 */
package uilayout.pet;

import android.view.View;

import tutorial.TutorialManager;

final class PetSelectClickListener2
  implements android.view.View.OnClickListener
{
  private PetStrengthenPanel panel;
  private int index;
  
  PetSelectClickListener2(PetStrengthenPanel strengthenPanel, int position)
  {
    panel = strengthenPanel;
    index = position;
  }
  
  @Override
  public final void onClick(View view)
  {
    panel.selectPet(index);
    
    TutorialManager.getInstance().onFocusClicked(panel.petListLayout);
  }
}
