/*
 * Hides the compose list panel when its exit button is clicked.
 */
package uilayout.compose;

import android.view.View;

final class ExitComposeListener implements View.OnClickListener {
    private ComposePanel owner;

    ExitComposeListener(ComposePanel composeView) {

        this.owner = composeView;
    }


    @Override
    public void onClick(View v) {
        owner.hide();
    }
}
