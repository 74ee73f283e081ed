package uilayout.pet;

import android.widget.TextView;

/**
 * Plain holder for one row's title view; it only stores a reference.
 */
final class ViewHolderB {
    private ArtificePage owner;
    TextView titleView;

    ViewHolderB(ArtificePage owner) {
        this.owner = owner;
    }
}
