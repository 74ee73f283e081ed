/*
 * Stores the check state on the strengthen panel as pendingLevel: 1 when checked, 0 when not. The
 * strengthen click listeners send that value with each request.
 */
package uilayout.pet;

import android.widget.CompoundButton;

final class ToggleCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  private PetStrengthenPanel owner;
  
  ToggleCheckListener(PetStrengthenPanel panel)
  {
    owner = panel;
  }
  
  @Override
public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    if (isChecked) {
      owner.pendingLevel = 1;
    } else {
      owner.pendingLevel = 0;
    }
  }
}
