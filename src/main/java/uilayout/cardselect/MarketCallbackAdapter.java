/*
 * Confirm-dialog callback for the market. a() runs the inherited a() and then calls sendTrade with
 * the current mode, -1, quantity 0 and 0; b() only runs the inherited b().
 */
package uilayout.cardselect;

import com.lanmera.GameScreen;
import uilayout.NoOpGameCallback;

final class MarketCallbackAdapter extends NoOpGameCallback {
    private MarketView market;

    MarketCallbackAdapter(MarketView marketView) {
        super();
        market = marketView;
    }

    @Override
    public final void a() {
        super.a();
        GameScreen.controller.sendTrade(market.currentMode, -1, (short) 0, 0);
    }

    @Override
    public final void b() {
        super.b();
    }
}
