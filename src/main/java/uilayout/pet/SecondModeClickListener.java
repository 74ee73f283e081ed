/*
 * Opens the card picker for the fuse page's second tool slot: flags 1 and 2 make
 * FuseCardConfirmListener fill secondTool. Unlike ConvertClickListener, it does not check for a
 * selected pet first.
 */
package uilayout.pet;

import android.view.View;

import com.lanmera.GameScreen;

final class SecondModeClickListener implements View.OnClickListener
{
        private PetFuseScreen page;

        SecondModeClickListener(PetFuseScreen page)
        {
                this.page = page;
        }

        public final void onClick(View v){
                PetFuseCardUi.fuseModeFirst = 1;
                PetFuseCardUi.fuseModeSecond = 2;

                GameScreen.instance.activity.showPage(PetFuseCardUi.getInstance());
        }
}
