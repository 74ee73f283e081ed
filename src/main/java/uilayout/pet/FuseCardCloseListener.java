/*
 * Close button of the fuse card picker: each click hides the picker panel and leaves its selection
 * unchanged.
 */
package uilayout.pet;

import android.view.View;

final class FuseCardCloseListener implements View.OnClickListener
{
        private PetFuseCardUi panel;

        FuseCardCloseListener(PetFuseCardUi panel)
        {
                this.panel = panel;
        }

        public final void onClick(View v){
            panel.hide();
        }
}
