/*
 * Confirm handler for a market sale. It calls sendSale with 0, the duration of the card at
 * selectedIndex in cards, and the number read from priceInput, then dismisses the dialog.
 */
package uilayout.cardselect;

import android.app.Dialog;
import android.view.View;

import app.protocol.ProfileInfo;
import com.lanmera.MainActivity;
import com.lanmera.GameScreen;

final class SaleConfirmClick implements View.OnClickListener {
    private MarketView market;

    private Dialog dialog;

    SaleConfirmClick(MarketView marketView, Dialog dialog) {
        market = marketView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        // With no cards or a negative selectedIndex it returns before dismissing, so the dialog
        // stays open.
        if (market.cards == null || market.selectedIndex < 0) return;
        ProfileInfo card = market.cards[market.selectedIndex];
        int num = MainActivity.readIntText(market.priceInput);
        GameScreen.controller.sendSale(0, card.duration, num);
        dialog.dismiss();
    }
}
