/*
 * Click handler for one option slot in the reverse order: the tutorial manager's onFocusClicked
 * sees the clicked view before the group selects the index.
 */
package uilayout;

import android.view.View;

import tutorial.TutorialManager;

final class SlotTouchListener implements View.OnClickListener {
   private OptionButtonGroup group;
   private int index;

   SlotTouchListener(OptionButtonGroup group, int id) {
      this.group = group;
      this.index = id;
   }

   @Override
   public final void onClick(View v) {
      TutorialManager.getInstance().onFocusClicked(v);
      this.group.select(this.index);
   }
}
