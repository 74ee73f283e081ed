/*
 * Click handler for one card button in the market strip, built with that button's position. In
 * mode 0 it forwards the position to selectCard and in mode 1 to selectOtherCard. Other modes do
 * nothing.
 */
package uilayout.cardselect;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    private MarketView market;

    private int index;

    ItemClickListener(MarketView marketView, int index) {
        market = marketView;
        this.index = index;
    }

    @Override
    public final void onClick(final View view) {
        if (market.currentMode == 0) {
            market.selectCard(index);
        } else if (market.currentMode == 1) {
            market.selectOtherCard(index);
        }
    }
}
