/*
 * Works only when a MarketView has cards and a selected card. It then opens the sale price dialog
 * with its quantity row hidden, and wires the confirm button, the cancel button and the price
 * field.
 */
package uilayout.cardselect;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.xgame91.R;

final class PriceInputClickListener implements View.OnClickListener {
    private MarketView owner;

    PriceInputClickListener(MarketView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.cards != null && this.owner.selectedIndex >= 0) {
            MarketView market = this.owner;
            RelativeLayout layout = (RelativeLayout) market.inflateLayout(R.layout.ui_sale_money_input);
            Dialog dialog = com.lanmera.GameScreen.activity.createDialog(layout);
            dialog.show();
            ImageButton okButton = (ImageButton) layout.findViewById(R.id.sale_input_btn_ok);
            ImageButton cancelButton = (ImageButton) layout.findViewById(R.id.sale_input_btn_cancel);
            okButton.setImageResource(R.drawable.btn_text_queding);
            okButton.setOnClickListener(new SaleConfirmClick(market, dialog));
            cancelButton.setOnClickListener(new DismissClick(market, dialog));
            ((LinearLayout) layout.findViewById(R.id.input_number)).setVisibility(View.GONE);
            // Stored on the MarketView, replacing any field from an earlier dialog.
            market.priceInput = (EditText) layout.findViewById(R.id.price_edit_text);
            // Input type 0 keeps the system keyboard from editing the field; clicks on the field
            // go to OpenKeypadClick2 instead.
            market.priceInput.setInputType(0);
            market.priceInput.setOnClickListener(new OpenKeypadClick2(market));
        }
    }
}
