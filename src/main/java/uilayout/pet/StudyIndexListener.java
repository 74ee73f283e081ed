/*
 * Click handler built with a fixed row position; each click asks the study panel to highlight that
 * item.
 */
package uilayout.pet;

import android.view.View;

final class StudyIndexListener implements View.OnClickListener
{
        private PetStudyPanel holder;
        private int position;

        StudyIndexListener(PetStudyPanel holder, int position)
        {
        	this.holder = holder;
                this.position = position;
        }

        public final void onClick(View v){
        	holder.highlightItem(position);
        }
}
