/*
 * Click handler for one option slot. It selects that index in its group first, then reports the
 * clicked view to the tutorial manager's onFocusClicked.
 */
package uilayout;

import android.view.View;

import tutorial.TutorialManager;

final class SlotClickListener2 implements View.OnClickListener {
   private OptionButtonGroup group;
   private int index;

   SlotClickListener2(OptionButtonGroup group, int id) {
      this.group = group;
      this.index = id;
   }

   @Override
   public final void onClick(View v) {
      this.group.select(this.index);
      TutorialManager.getInstance().onFocusClicked(v);
   }
}
