/*
 * Runnable that hides the study panel it holds each time it runs.
 */
package uilayout.pet;

final class StudyDelayedCloseRunnable implements Runnable
{
        private PetStudyPanel holder;

        StudyDelayedCloseRunnable(PetStudyPanel holder)
        {
        	this.holder = holder;
        }

        public final void run(){
                holder.hide();
        }
}
