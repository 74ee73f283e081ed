/*
 * Gathers the pets chosen in a PetSelectDialog and starts a pet fight with their ids. A slot
 * counts as chosen when its assignedSlots entry is above zero.
 */
package uilayout.fight;

import android.view.View;

import app.protocol.PetData;
import com.lanmera.GameScreen;
import com.xgame91.R;

final class StartFightClickListener implements View.OnClickListener {
   private PetSelectDialog owner;

   StartFightClickListener(PetSelectDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      // unlockedCount capped at 3: 5 needs 3 pets, 1 needs 1.
      int needed = Math.min(this.owner.unlockedCount, 3);
      int[] petIds = null;
      // With one pet needed, the first chosen card is used. If none is chosen, petIds stays null
      // and is still passed on.
      if (needed == 1) {
         for(int i = 0; i < this.owner.assignedSlots.length; ++i) {
            if (this.owner.assignedSlots[i] > 0) {
               petIds = new int[]{((PetData)this.owner.cardList.get(i)).id};
               break;
            }
         }
      } else {
         int chosen = 0;

         for(int i = 0; i < this.owner.assignedSlots.length; ++i) {
            if (this.owner.assignedSlots[i] > 0) {
               ++chosen;
            }
         }

         // With too few pets chosen, an alert is shown and no fight starts.
         if (chosen < needed) {
            GameScreen.instance.showMessageRes(R.string.pvp_chose_pet_alert_chose_all);
            return;
         }

         petIds = new int[needed];

         // petIds[i] comes from the card holding badge i + 1, which fixes the order. A -1 result
         // leaves that entry at 0.
         for(int i = 0; i < needed; ++i) {
            int cardIndex = PetSelectDialog.findCardWithBadge(this.owner, i + 1);
            if (cardIndex != -1 && cardIndex <= this.owner.cardList.size()) {
               byte petId = ((PetData)this.owner.cardList.get(cardIndex)).id;
               String label = "\u5ba0\u7269\u7d22\u5f15: " + petId;
               petIds[i] = petId;
            }
         }
      }

      GameScreen.instance.worldScene.startPetFight(petIds);
   }
}
