/*
 * Click handler bound to one fixed position: it passes that position to
 * FriendsScreen.onButtonClicked.
 */
package uilayout;

import android.view.View;

import tutorial.TutorialManager;

final class SlotClickListener implements View.OnClickListener {
    private FriendsScreen owner;
    private int position;

    SlotClickListener(FriendsScreen owner2, int position2) {
        this.owner = owner2;
        this.position = position2;
    }

    @Override
    public final void onClick(View v) {
        FriendsScreen.onButtonClicked(this.owner, this.position);
        // Then it reports the clicked view to the tutorial manager's onFocusClicked, after the
        // screen has handled the click.
        TutorialManager.getInstance().onFocusClicked(v);
    }
}
