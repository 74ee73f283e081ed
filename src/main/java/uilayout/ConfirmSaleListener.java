/*
 * Confirms a sale from the SaleScreen input dialog. It reads the price and number from the owner's
 * edit fields, checks both, and sends a sell request for the selected card.
 */
package uilayout;

import android.app.Dialog;
import android.view.View;

import com.lanmera.GameScreen;
import com.lanmera.MainActivity;

final class ConfirmSaleListener implements View.OnClickListener {

    private SaleScreen owner;
    private Dialog dialog;

    ConfirmSaleListener(SaleScreen saleScreen, Dialog dialog) {
        owner = saleScreen;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        int price = MainActivity.readIntText(owner.priceEdit);
        int number = MainActivity.readIntText(owner.numberEdit);
        // Price is checked before number, so when both are zero or negative only the price error
        // is shown.
        if (price <= 0) {
            GameScreen.instance.showMessageRes(
                    com.xgame91.R.string.second_confirm_price_error);
        } else if (number <= 0) {
            GameScreen.instance.showMessageRes(
                    com.xgame91.R.string.second_confirm_number_error);
        } else {
            // Falls back to the battle array copy for the current state when the screen has no
            // cards loaded yet.
            if (owner.cards == null) {
                owner.cards = GameScreen.instance.worldScene.battleArrayCopies[owner.state];
            }
            GameScreen.instance.worldScene.sendSellRequest(0, owner.state,
                    owner.cards[owner.selectedIndex].mp, 0, number, 0, price);
        }
        // Runs on every branch, so the dialog also closes after an error message.
        dialog.dismiss();
    }
}
