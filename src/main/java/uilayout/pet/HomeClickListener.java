/*
 * On click, clears every page through GameScreen.activity.clearPages, whatever page is showing.
 */
package uilayout.pet;

import android.view.View;

import com.lanmera.GameScreen;

final class HomeClickListener implements View.OnClickListener {
    private PetAdvancedUi owner;

    HomeClickListener(PetAdvancedUi owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        GameScreen.activity.clearPages();
    }
}
