/*
 * Click handler that shows the new_roleinfo_title9 text, loaded through PetPage.loadText, as a
 * toast.
 */
package uilayout;

import android.view.View;

import com.lanmera.GameScreen;
import com.xgame91.R;

final class RoleInfoListener implements View.OnClickListener {

    private PetPage owner;

    RoleInfoListener(PetPage petInfoView) {
        owner = petInfoView;
    }

    public final void onClick(View view) {
        GameScreen.instance
                .showToast(PetPage.loadText(R.string.new_roleinfo_title9));
    }
}
