/*
 * On click, if the summed count of items with subSlot1's id is zero or less, the no-tools dialog
 * appears. Otherwise a strengthen request goes out for the selected pet with mode byte 1 and
 * pendingLevel.
 */
package uilayout.pet;

import android.view.View;

import com.lanmera.GameScreen;

final class PetPrimaryClickListener
  implements android.view.View.OnClickListener
{
  private PetStrengthenPanel owner;
  
  PetPrimaryClickListener(PetStrengthenPanel panel)
  {
    owner = panel;
  }
  
  @Override
public final void onClick(View view)
  {
    if (PetStrengthenPanel.sumItemCount(owner.subSlot1.id) <= 0)
    {
      owner.showNoToolsDialog();
    } else {
      GameScreen.controller.sendStrengthen(owner.getSelectedPetId(), PetStrengthenPanel.strengthenType, (byte)1, owner.pendingLevel);
    }
  }
}
