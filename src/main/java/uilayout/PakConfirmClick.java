/*
 * Click handler that replaces the first dialog with a second confirmation dialog backed by
 * PakConfirmCallback.
 */
package uilayout;

import android.app.Dialog;
import android.view.View;

import com.lanmera.GameScreen;
import com.xgame91.R;

final class PakConfirmClick implements View.OnClickListener {
    private ToolsPanel owner;
    private Dialog dialog;

    PakConfirmClick(ToolsPanel owner2, Dialog dialog2) {
        this.owner = owner2;
        this.dialog = dialog2;
    }

    @Override
    public final void onClick(View v) {
        ToolsPanel owner2 = this.owner;
        PakConfirmCallback onConfirm = new PakConfirmCallback(owner2);
        GameScreen.instance.activity.showConfirmDialog(onConfirm, R.string.pak_second_confirm);
        // The first dialog is dismissed only after the second confirmation is requested; the pack
        // request itself is sent from PakConfirmCallback.a.
        this.dialog.dismiss();
    }
}
