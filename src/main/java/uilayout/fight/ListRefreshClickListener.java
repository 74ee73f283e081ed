/*
 * Rebuilds the fight layer's monster list from the world scene's card slots, then posts message 9
 * to the layer and notifies the tutorial.
 */
package uilayout.fight;

import android.os.Message;
import android.view.View;

import com.lanmera.GameScreen;

import app.protocol.PetData;
import tutorial.TutorialManager;

final class ListRefreshClickListener implements View.OnClickListener {
   private MonsterFightLayer owner;

   ListRefreshClickListener(MonsterFightLayer owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      MonsterFightLayer layer = this.owner;
      PetData[] pets = GameScreen.worldScene.cardSlots;
      // With null or empty slots, monsters keeps its old value, but the message is still posted.
      if(pets != null && pets.length > 0) {
         // Takes two passes: the first counts slots with a positive id so the array is sized
         // exactly, and the second copies those slots in order. For example, ids 5, 0, 8 give a
         // two-entry list of 5 and 8.
         int validCount = 0;

         int i;
         for(i = 0; i < pets.length; ++i) {
            if(pets[i].id > 0) {
               ++validCount;
            }
         }

         layer.monsters = new PetData[validCount];
         int index = 0;

         for(int next = 0; index < pets.length; ++index) {
            PetData pet = pets[index];
            if(pet.id > 0) {
               layer.monsters[next] = pet;
               ++next;
            }
         }
      }

      Message message = new Message();
      message.what = 9;
      this.owner.postMessage(message);
      TutorialManager.getInstance().onFocusClicked(view);
   }
}
