/*
 * Sale panel built on ToolsPanel. It lists the cards of the selected tab, hides every tool button
 * except sell and exit, and opens a price and quantity dialog for the selected card. onSelected
 * loads the tab's cards and money text, and any posted message reloads the cards from the world
 * scene's battleArrayCopies for the current state. The dialog's edit fields are stored in
 * priceEdit and numberEdit, which PriceClickListener, NumberClickListener and ConfirmSaleListener
 * read.
 */
package uilayout;

import app.protocol.EquipSlot;

import android.app.Dialog;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;

/**
 * 出售界面
 */
public final class SaleScreen extends ToolsPanel implements SelectionListener {

    /**
     * Shared instance, created on the first updatePakNumber() call.
     */
    private static SaleScreen instance3;
    private View.OnClickListener sellListener = new SellButtonListener(this);// 出售按钮
    private View.OnClickListener clearListener = new ConfirmClickListener(this); // 退出按钮
    /**
     * Set each time showSaleDialog runs and null before the first dialog.
     */
    EditText priceEdit;
    EditText numberEdit;
    public SaleScreen() {
        // Calls ToolsPanel's onShown, not the override below.
        super.onShown();
    }

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static SaleScreen updatePakNumber() {
        if (instance3 == null) {
            instance3 = new SaleScreen();
        }
        return instance3;
    }

    @Override
    public final void onShown() {
        super.onShown();
        // After the parent sets up the buttons, every tool button except sell is hidden, and sell
        // and exit get this screen's listeners.
        useBtn.setVisibility(View.GONE);
        discardBtn.setVisibility(View.GONE);
        composeBtn.setVisibility(View.GONE);
        artificeBtn.setVisibility(View.GONE);
        fitBtn.setVisibility(View.GONE);
        promotedBtn.setVisibility(View.GONE);
        forgeBtn.setVisibility(View.GONE);
        sublimeBtn.setVisibility(View.GONE);
        sellBtn.setOnClickListener(sellListener);
        exitBtn.setOnClickListener(clearListener);
    }

    @Override
    public final void onMessageReceived(Message message) {
        super.onMessageReceived(message);
        // Every message, whatever its what value, reloads the cards for the current state.
        cards = GameScreen.instance.worldScene.battleArrayCopies[state];
        setCards(cards);
        useBtn.setVisibility(View.GONE);
    }

    @Override
    public final void onSelected(int i) {
        super.onSelected(i);
        // state selects the row of battleArrayCopies used by messages and by ConfirmSaleListener.
        state = (byte) i;
        if (inforText == null) {
            inforText = (TextView) rootView.findViewById(R.id.infor);
            inforText.getPaint().setFakeBoldText(true);
        }
        loadCards(i);
        updateMoneyText();
        setCards(cards);
        useBtn.setVisibility(View.GONE);
    }

    @Override
    public final void showSaleDialog() {
        RelativeLayout saleInputLayout = (RelativeLayout) inflateLayout(R.layout.ui_sale_money_input);
        Dialog saleDialog = GameScreen.instance.activity
                .createDialog(saleInputLayout);
        saleDialog.show();

        ImageButton okButton = (ImageButton) saleInputLayout
                .findViewById(R.id.sale_input_btn_ok);
        ImageButton cancelButton = (ImageButton) saleInputLayout
                .findViewById(R.id.sale_input_btn_cancel);
        okButton.setOnClickListener(new ConfirmSaleListener(this, saleDialog));
        cancelButton.setOnClickListener(new DismissClickListener(this, saleDialog));

        priceEdit = (EditText) saleInputLayout
                .findViewById(R.id.price_edit_text);
        numberEdit = (EditText) saleInputLayout
                .findViewById(R.id.number_edit_text);
        // TYPE_NULL keeps the system keyboard away. Clicks open the number keyboard through the
        // two click listeners instead, with 6 digits for price and 3 for quantity.
        numberEdit.setInputType(InputType.TYPE_NULL);
        priceEdit.setInputType(InputType.TYPE_NULL);
        priceEdit.setOnClickListener(new PriceClickListener(this));

        numberEdit.setOnClickListener(new NumberClickListener(this));
    }


    @Override
    public final EquipSlot getSelectedCard() {
        // Returns null when nothing is selected; otherwise returns cards[selectedIndex].
        if (!hasSelection())
            return null;
        useBtn.setVisibility(View.GONE);
        return cards[selectedIndex];
    }

    @Override
    public final int getSelectedCardId() {
        EquipSlot equip = getSelectedCard();
        // Example: a selected card with mp 12 gives 12, and no selection gives -1.
        return equip != null ? equip.mp : -1;
    }

}
