/*
 * Hides the compose info panel on click and leaves its progress state as it is.
 */
package uilayout.compose;

import android.view.View;

final class ExitInfoListener implements View.OnClickListener {
    private ComposeInfoPanel owner;

    ExitInfoListener(ComposeInfoPanel composeInfoView) {

        this.owner = composeInfoView;
    }


    @Override
    public void onClick(View v) {
        owner.hide();
    }
}
