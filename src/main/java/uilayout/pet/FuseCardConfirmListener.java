/*
 * Confirm button of the fuse card picker. It routes the chosen card by two static mode flags:
 * first flag 1 returns to the fuse page and fills a tool slot there, first flag 2 opens the
 * equipment forge page. ConvertClickListener and SecondModeClickListener set those flags before
 * opening the picker.
 */
package uilayout.pet;

import android.view.View;

import com.lanmera.GameScreen;

final class FuseCardConfirmListener implements View.OnClickListener
{
        private PetFuseCardUi panel;

        FuseCardConfirmListener(PetFuseCardUi panel)
        {
                this.panel = panel;
        }

        public final void onClick(View v){
                // A negative selectedCard means no card is chosen; the click then does nothing,
                // and neither flag is read.
                if (panel.selectedCard < 0)
                        return;

                if (PetFuseCardUi.fuseModeFirst == 1){
                        PetFuseScreen fuseScreen = PetFuseScreen.getInstance();
                        // Second flag 1 fills the first slot and locks it; 2 fills the second
                        // slot, which is not locked. Any other value stores nothing, yet the fuse
                        // page is still shown.
                        if (PetFuseCardUi.fuseModeSecond == 1) {
                                fuseScreen.rank   = (byte) panel.cards[panel.selectedCard].level;
                                fuseScreen.amount = panel.cards[panel.selectedCard].count;
                                fuseScreen.selectedTool = panel.cards[panel.selectedCard];
                                fuseScreen.toolLocked = true;
                                fuseScreen.sendRefreshTool();
                        }
                        else if (PetFuseCardUi.fuseModeSecond == 2) {
                                fuseScreen.tier  = (byte) panel.cards[panel.selectedCard].level;
                                fuseScreen.bonus = panel.cards[panel.selectedCard].count;
                                fuseScreen.secondTool = panel.cards[panel.selectedCard];
                                fuseScreen.sendRefreshSecondTool();
                        }
                        GameScreen.instance.activity.showPage(fuseScreen);
                }
                else if (PetFuseCardUi.fuseModeFirst == 2) {
                		// Here the chosen card is not handed over; the forge page is only shown. A
                		// first flag other than 1 or 2 makes the click do nothing.
                		PetEquipForgeScreen forge = PetEquipForgeScreen.getInstance();
                        GameScreen.instance.activity.showPage(forge);
                }
         }
}
