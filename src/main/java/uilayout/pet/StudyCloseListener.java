/*
 * Close button of the study panel; each click calls hide on the panel it holds.
 */
package uilayout.pet;

import android.view.View;

final class StudyCloseListener implements View.OnClickListener
{
        private PetStudyPanel holder;

        StudyCloseListener(PetStudyPanel holder)
        {
        	this.holder = holder;
        }

        public final void onClick(View v){
            holder.hide();
        }
}
