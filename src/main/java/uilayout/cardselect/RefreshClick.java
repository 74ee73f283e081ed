package uilayout.cardselect;

import android.view.View;

final class RefreshClick implements View.OnClickListener {
    private MarketView market;

    RefreshClick(MarketView marketView) {
        market = marketView;
    }

    /**
     * Bound to the market exit button; closes the view.
     */
    @Override
    public final void onClick(final View view) {
        market.close();
    }
}
