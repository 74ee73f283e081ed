package uilayout.cardselect;

import android.view.View;

import com.lanmera.GameScreen;
import com.xgame91.R;

final class SecondaryActionClick implements View.OnClickListener {
    private MarketView market;

    SecondaryActionClick(MarketView marketView) {
        market = marketView;
    }

    /**
     * Only shows a confirm prompt. The trade is sent from the callback's a().
     */
    @Override
    public final void onClick(final View view) {
        final MarketCallbackAdapter callback = new MarketCallbackAdapter(this.market);
        GameScreen.activity.showConfirmDialog(callback, MarketView.getText(R.string.sacrifice_title_tips), MarketView.getText(R.string.store_second_quanbu_quhui));
    }
}
