/*
 * Button handler that asks its fuse page to run checkCanFuse on each click.
 */
package uilayout.pet;

import android.view.View;

final class ReturnClickListener implements View.OnClickListener
{
        private PetFuseScreen page;

        ReturnClickListener(PetFuseScreen page)
        {
                this.page = page;
        }

        public final void onClick(View v){
            page.checkCanFuse();
        }
}
