/*
 * OK handler for StoreBuyView's sale dialog. It reads amountInput as a short and takes the goods
 * list's selected item. It then calls sendSell with that item's duration (-1 when nothing is
 * selected), the number and the static StoreBuyView.quantity, and dismisses the dialog.
 */
package uilayout.cardselect;

import android.app.Dialog;
import android.view.View;

import app.protocol.ProfileInfo;
import com.lanmera.MainActivity;
import com.lanmera.GameScreen;

final class SaleConfirmClick2 implements View.OnClickListener {
    private StoreBuyView owner;

    private Dialog dialog;

    SaleConfirmClick2(StoreBuyView storeBuyView, Dialog dialog) {
        super();
        owner = storeBuyView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        short num = (short) MainActivity.readIntText(owner.amountInput);
        ProfileInfo selected = owner.goodsList.getSelectedItem();
        GameScreen.controller.sendSell(selected != null ? selected.duration : -1, num, StoreBuyView.quantity);
        dialog.dismiss();
    }
}
