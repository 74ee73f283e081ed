/*
 * Click handler for one card cell of the fuse picker. It keeps the cell's fixed position and
 * passes it to selectCard.
 */
package uilayout.pet;

import android.view.View;

final class FuseCardSelectListener implements View.OnClickListener
{
        private PetFuseCardUi panel;
        private int position;

        FuseCardSelectListener(PetFuseCardUi panel, int position)
        {
                this.panel = panel;
                this.position = position;
        }

        public final void onClick(View v){
                panel.selectCard(position);
        }
}
