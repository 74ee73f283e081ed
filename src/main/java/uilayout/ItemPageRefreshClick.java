package uilayout;

import android.view.View;

final class ItemPageRefreshClick implements View.OnClickListener {
    private FriendsScreen owner;

    ItemPageRefreshClick(FriendsScreen owner2) {
        this.owner = owner2;
    }

    @Override
    public final void onClick(View v) {
        // Delegates the click to FriendsScreen.access$100 with the held owner.
        FriendsScreen.access$100(this.owner);
    }
}
