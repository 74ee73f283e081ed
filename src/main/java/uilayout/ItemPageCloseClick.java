/*
 * Click handler that closes the FriendsScreen it holds, whichever view was clicked.
 */
package uilayout;

import android.view.View;

final class ItemPageCloseClick implements View.OnClickListener {
    private FriendsScreen owner;

    ItemPageCloseClick(FriendsScreen owner2) {
        this.owner = owner2;
    }

    @Override
    public final void onClick(View v) {
        this.owner.close();
    }
}
