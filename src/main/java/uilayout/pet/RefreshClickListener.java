/*
 * A click only calls showInfoDialog on the strengthen panel; no other state changes here.
 */
package uilayout.pet;

import android.view.View;

final class RefreshClickListener
  implements android.view.View.OnClickListener
{
  private PetStrengthenPanel owner;
  
  RefreshClickListener(PetStrengthenPanel panel)
  {
    owner = panel;
  }
  
  @Override
public final void onClick(View view)
  {
    owner.showInfoDialog();
  }
}
