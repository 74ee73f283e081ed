/*
 * Reports the click to the tutorial manager, then, only when an item is set, shows a confirm
 * dialog that carries a ComposeCallbackListener for this panel.
 */
package uilayout.compose;

import android.view.View;

import com.lanmera.GameScreen;
import com.xgame91.R;

import tutorial.TutorialManager;

final class ConfirmComposeListener implements View.OnClickListener {
    private ComposeInfoPanel owner;

    ConfirmComposeListener(ComposeInfoPanel composeInfoView) {

        this.owner = composeInfoView;
    }

    @Override
    public void onClick(View v) {
        // notify tutorial caller.
        TutorialManager.getInstance().onFocusClicked(v);

        // start confirm dialog
        if (owner.item != null)
            GameScreen.instance.activity.showConfirmDialog(
                    new ComposeCallbackListener(owner),
                    R.string.second_confirm_compose
            );
    }
}
