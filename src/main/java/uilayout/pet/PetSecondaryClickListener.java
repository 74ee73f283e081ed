/*
 * Same flow as the other strengthen buttons, but it checks mainSlot's item count and sends mode
 * byte 0. The tutorial manager hears of the click in both branches, including when the no-tools
 * dialog appears.
 */
package uilayout.pet;

import android.view.View;

import com.lanmera.GameScreen;
import tutorial.TutorialManager;

final class PetSecondaryClickListener
  implements android.view.View.OnClickListener
{
  private PetStrengthenPanel owner;
  
  PetSecondaryClickListener(PetStrengthenPanel panel)
  {
    owner = panel;
  }
  
  @Override
public final void onClick(View view)
  {
    if (PetStrengthenPanel.sumItemCount(owner.mainSlot.id) <= 0)
    {
      owner.showNoToolsDialog();
    } else {
      GameScreen.controller.sendStrengthen(owner.getSelectedPetId(), PetStrengthenPanel.strengthenType, (byte)0, owner.pendingLevel);
    }
    TutorialManager.getInstance().onFocusClicked(view);
  }
}
