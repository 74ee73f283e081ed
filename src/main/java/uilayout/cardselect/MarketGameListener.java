/*
 * Callback whose a() takes the card at selectedIndex from cards in mode 0 or from otherCards in
 * mode 1. It passes that card's duration and the typed quantity to sendTrade. b() does nothing.
 */
package uilayout.cardselect;

import app.protocol.ProfileInfo;
import com.lanmera.MainActivity;
import com.lanmera.GameScreen;

final class MarketGameListener implements org.obvorio.framework.android.game.a.a_2 {
    private MarketView market;

    MarketGameListener(MarketView marketView) {
        market = marketView;
    }

    @Override
    public final void a() {
        // For modes other than 0 and 1 this blank ProfileInfo is the one whose duration gets sent.
        ProfileInfo item = new ProfileInfo();
        if (market.currentMode == 0) {
            // A null or empty array for the mode returns before anything is sent.
            if (market.cards == null || market.cards.length <= 0) return;
            item = market.cards[market.selectedIndex];
        } else if (market.currentMode == 1) {
            if (market.otherCards == null || market.otherCards.length <= 0) return;
            item = market.otherCards[market.selectedIndex];
        }
        // The entered number is narrowed to short, so values above 32767 wrap.
        short s2 = (short) MainActivity.readIntText(market.quantityInput);
        GameScreen.controller.sendTrade(market.currentMode, item.duration, s2, 0);
    }

    @Override
    public final void b() {
    }
}
