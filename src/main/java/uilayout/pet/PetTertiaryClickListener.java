/*
 * Same check-then-send flow as the other strengthen buttons, using subSlot2's item count and mode
 * byte 2; with no items the no-tools dialog appears and nothing is sent.
 */
package uilayout.pet;

import android.view.View;

import com.lanmera.GameScreen;

final class PetTertiaryClickListener
  implements android.view.View.OnClickListener
{
  private PetStrengthenPanel owner;
  
  PetTertiaryClickListener(PetStrengthenPanel panel)
  {
    owner = panel;
  }
  
  @Override
public final void onClick(View view)
  {
    if (PetStrengthenPanel.sumItemCount(owner.subSlot2.id) <= 0)
    {
      owner.showNoToolsDialog();
    } else {
      GameScreen.controller.sendStrengthen(owner.getSelectedPetId(), PetStrengthenPanel.strengthenType, (byte)2, owner.pendingLevel);
    }
  }
}
