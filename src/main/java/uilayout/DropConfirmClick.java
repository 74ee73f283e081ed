package uilayout;

import android.app.Dialog;
import android.view.View;

import com.lanmera.GameScreen;
import com.xgame91.R;

final class DropConfirmClick implements View.OnClickListener {
    private ToolsPanel owner;
    private Dialog dialog;

    DropConfirmClick(ToolsPanel owner2, Dialog dialog2) {
        this.owner = owner2;
        this.dialog = dialog2;
    }

    @Override
    public final void onClick(View v) {
        // The dialog closes and the second drop confirmation appears only when
        // checkDropNumber returns true. Otherwise the dialog stays open.
        if (this.owner.checkDropNumber()) {
            this.dialog.dismiss();
            ToolsPanel owner2 = this.owner;
            DropConfirmListener onConfirm = new DropConfirmListener(owner2);
            GameScreen.instance.activity.showConfirmDialog(onConfirm, R.string.second_confirm_drop);
        }
    }
}
