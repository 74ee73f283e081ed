package uilayout;

import android.view.View;

final class ItemPageRefreshClick implements View.OnClickListener {
    private FriendsScreen owner;

    ItemPageRefreshClick(FriendsScreen owner2) {
        this.owner = owner2;
    }

    @Override
    public final void onClick(View v) {
        // Runs the friend search of the held owner.
        FriendsScreen.searchFriends(this.owner);
    }
}
