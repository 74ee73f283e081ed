/*
 * OK handler for the market quantity dialog opened by OpenInputDialogClick. It picks the card at
 * selectedIndex from cards or otherCards according to currentMode. When that array has entries, it
 * calls sendTrade with the mode, the card's duration and the quantity narrowed to short.
 */
package uilayout.cardselect;

import android.app.Dialog;
import android.view.View;

import app.protocol.ProfileInfo;
import com.lanmera.MainActivity;
import com.lanmera.GameScreen;

final class SaleConfirmClick3 implements View.OnClickListener {
    private MarketView market;

    private Dialog dialog;

    SaleConfirmClick3(MarketView marketView, Dialog dialog) {
        market = marketView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        // Becomes false only when the array for mode 0 or 1 is null or empty. For other modes it
        // stays true, and the blank ProfileInfo is used.
        boolean selected = true;
        ProfileInfo card = new ProfileInfo();
        if (market.currentMode == 0) {
            if (market.cards != null && market.cards.length > 0) {
                card = market.cards[market.selectedIndex];
            } else {
                selected = false;
            }
        } else if (market.currentMode == 1) {
            if (market.otherCards != null && market.otherCards.length > 0) {
                card = market.otherCards[market.selectedIndex];
            } else {
                selected = false;
            }
        }
        if (selected) {
            short num2 = (short) MainActivity.readIntText(market.quantityInput);
            GameScreen.controller.sendTrade(market.currentMode, card.duration, num2, 0);
        }
        // The dialog closes whether or not a trade was sent.
        dialog.dismiss();
    }
}
