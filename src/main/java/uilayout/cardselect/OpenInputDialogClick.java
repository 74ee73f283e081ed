/*
 * Click handler for the market's recall button that opens the quantity dialog. It returns early
 * when the array for currentMode is null or empty. Otherwise it inflates the sale-money layout
 * into a dialog and shows only its third section. OK is wired to SaleConfirmClick3 and cancel to
 * DialogDismissClick.
 */
package uilayout.cardselect;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.lanmera.GameScreen;
import com.xgame91.R;

final class OpenInputDialogClick implements View.OnClickListener {
    private MarketView market;

    OpenInputDialogClick(MarketView marketView) {
        market = marketView;
    }

    @Override
    public final void onClick(final View view) {
        // Mode values other than 0 and 1 pass both checks and still open the dialog.
        if (market.currentMode == 0) {
            if (market.cards == null || market.cards.length == 0)
                return;
        } else if (market.currentMode == 1) {
            if (market.otherCards == null || market.otherCards.length == 0)
                return;
        }
        final MarketView market = this.market;
        final RelativeLayout layout = (RelativeLayout) market.inflateLayout(R.layout.ui_sale_money_input);
        final Dialog dialog = GameScreen.activity.createDialog(layout);
        dialog.show();
        ((RelativeLayout) layout.findViewById(R.id.input_sale_bg_linear2)).setVisibility(View.GONE);
        ((RelativeLayout) layout.findViewById(R.id.input_sale_bg_linear3)).setVisibility(View.VISIBLE);
        final ImageButton imageButton = (ImageButton) layout.findViewById(R.id.input_btn_ok);
        final ImageButton imageButton2 = (ImageButton) layout.findViewById(R.id.input_btn_cancel);
        imageButton.setOnClickListener(new SaleConfirmClick3(market, dialog));
        imageButton2.setOnClickListener(new DialogDismissClick(market, dialog));
        // This replaces the market's quantityInput, which SaleConfirmClick3 and OpenKeypadClick
        // read later.
        market.quantityInput = (EditText) layout.findViewById(R.id.number_edit_text_quchu);
        // Input type 0 keeps the system keyboard from opening, so entry goes through the number
        // keyboard opened on click.
        market.quantityInput.setInputType(0);
        market.quantityInput.setOnClickListener(new OpenKeypadClick(market));
    }
}
