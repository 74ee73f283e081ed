/*
 * Runnable that switches its pet info page to tab 2 each time it runs.
 */
package uilayout.pet;

final class PetInfoDelayedRefreshRunnable implements Runnable
{
        private PetInfoPage owner;

        PetInfoDelayedRefreshRunnable(PetInfoPage owner)
        {
                this.owner = owner;
        }

        public final void run(){
            owner.showTab(2);
        }
}
