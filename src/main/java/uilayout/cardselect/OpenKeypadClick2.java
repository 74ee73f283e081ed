/*
 * Click handler that opens the number keyboard on the market's priceInput, passing 6 as the
 * length, with the field read at click time.
 */
package uilayout.cardselect;

import android.view.View;

import uilayout.NumberKeyboard;

final class OpenKeypadClick2 implements View.OnClickListener {
    private MarketView market;

    OpenKeypadClick2(MarketView marketView) {
        market = marketView;
    }

    @Override
    public final void onClick(final View view) {
        NumberKeyboard.showKeyboardWithLength(market.priceInput, 6);
    }
}
