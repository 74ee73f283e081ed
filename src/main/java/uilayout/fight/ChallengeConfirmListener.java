/*
 * Confirmation callback for ChallengeClickListener: accepting starts the challenge on that
 * listener's train view, and declining does nothing.
 */
package uilayout.fight;

final class ChallengeConfirmListener implements org.obvorio.framework.android.game.a.a_2 {
   private ChallengeClickListener host;

   ChallengeConfirmListener(ChallengeClickListener host) {
      this.host = host;
   }

   @Override
   public final void a() {
      PetTrainView.startChallenge(this.host.owner);
   }

   @Override
   public final void b() {
   }
}
