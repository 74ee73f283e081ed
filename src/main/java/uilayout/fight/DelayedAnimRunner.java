/*
 * Waits one second, then plays myPet's animation on the train view's right monster view if that
 * view is still set; an interrupted sleep only shortens the wait.
 */
package uilayout.fight;

final class DelayedAnimRunner implements Runnable {
   private PetTrainView owner;

   DelayedAnimRunner(PetTrainView owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      try {
         Thread.sleep(1000L);
      } catch (InterruptedException e) {
         ;
      }

      if(this.owner.rightMonsterView != null) {
         this.owner.rightMonsterView.setAnim(this.owner.myPet.anim);
         this.owner.rightMonsterView.open();
      }

   }
}
