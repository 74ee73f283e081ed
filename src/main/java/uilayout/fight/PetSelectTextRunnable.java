/*
 * Sets the pet-selection tip text on the UI thread from a string resource formatted with two
 * numbers.
 */
package uilayout.fight;

import com.lanmera.GameScreen;
import com.xgame91.R;

import app.math.MathUtil;

final class PetSelectTextRunnable implements Runnable {
   private PetSelectDialog owner;
   private int petIndex;

   PetSelectTextRunnable(PetSelectDialog owner, int petIndex) {
      this.owner = owner;
      this.petIndex = petIndex;
   }

   @Override
   public final void run() {
      // The first number is the slot count capped at 3: five slots give 3, two slots give 2. The
      // second is the pet index given at construction.
      String text = MathUtil.formatPair(GameScreen.instance.activity.getString(R.string.pvp_chose_pet_select), Math.min(this.owner.assignedSlots.length, 3), this.petIndex);
      this.owner.tipsView.setText(text);
   }
}
