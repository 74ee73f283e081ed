/*
 * Groups five view references with the owning PetInfoView; the view fields stay null until code
 * elsewhere assigns them.
 */
package uilayout.pet;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolderA {
    private PetInfoView owner;
    TextView valueView;
    TextView extraView;
    ImageView iconView;
    TextView titleView;
    TextView subtitleView;

    ViewHolderA(PetInfoView owner) {
        this.owner = owner;
    }
}
