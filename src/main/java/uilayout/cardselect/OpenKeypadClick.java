/*
 * Click handler that opens the number keyboard on the market's quantityInput, read at click time
 * so it follows the newest dialog field.
 */
package uilayout.cardselect;

import android.view.View;

import uilayout.NumberKeyboard;

final class OpenKeypadClick implements View.OnClickListener {
    private MarketView market;

    OpenKeypadClick(MarketView marketView) {
        market = marketView;
    }

    @Override
    public final void onClick(final View view) {
        NumberKeyboard.showKeyboard(market.quantityInput);
    }
}
