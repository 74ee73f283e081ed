package uilayout.pet;

import android.view.View;

/**
 * Exit button: calls hide on the strengthen panel.
 */
final class ExitClickListener
  implements android.view.View.OnClickListener
{
  private PetStrengthenPanel owner;
  
  ExitClickListener(PetStrengthenPanel panel)
  {
    owner = panel;
  }
  
  @Override
public final void onClick(View view)
  {
    owner.hide();
  }
}
