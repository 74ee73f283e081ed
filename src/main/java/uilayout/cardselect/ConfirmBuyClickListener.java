/*
 * Checks the StoreBuyView's filter and sort choices, requests the first group of filtered goods,
 * then puts the view in listing mode on page 1 and closes the dialog.
 */
package uilayout.cardselect;

import android.app.Dialog;
import android.view.View;

import com.lanmera.GameScreen;
import com.xgame91.R;

final class ConfirmBuyClickListener implements View.OnClickListener {
    private StoreBuyView owner;
    private Dialog dialog;

    ConfirmBuyClickListener(StoreBuyView view, Dialog dialog) {

        this.owner = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A negative mode means "not chosen"; filter is checked before sort, so with both unset
        // only the filter prompt shows, and the dialog stays open.
        if (owner.filterMode < 0) {
            GameScreen.instance.showMessageRes(R.string.store_stype_select);
        } else if (owner.sortMode < 0) {
            GameScreen.instance.showMessageRes(R.string.store_money_arry);
        } else {
            // reset storeview and show the store panel.
            owner.pageGroup = 0; // reset
            GameScreen.instance.worldScene.requestGoodsFiltered(
                    owner.filterMode, owner.sortMode, owner.pageGroup
            );

            // adjust the view mode and close this dialog.
            owner.viewMode = 2;
            owner.currentPage = 1; // reset the first page.
            dialog.dismiss();
        }
    }
}
