package uilayout.pet;

import android.view.View;

final class StudyActionListener implements View.OnClickListener
{
        private PetStudyPanel holder;

        StudyActionListener(PetStudyPanel holder)
        {
        	this.holder = holder;
        }

        /**
         * Confirmation goes through the panel's static applyStudy with this holder.
         */
        public final void onClick(View v){
            PetStudyPanel.applyStudy(holder);
        }
}
