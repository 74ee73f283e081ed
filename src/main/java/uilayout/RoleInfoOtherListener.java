/*
 * Click handler that shows the new_roleinfo_title8 text, loaded through PetPage.loadText, as a
 * toast.
 */
package uilayout;

import android.view.View;

import com.lanmera.GameScreen;
import com.xgame91.R;

final class RoleInfoOtherListener implements View.OnClickListener {

    private PetPage owner;

    RoleInfoOtherListener(PetPage petInfoView) {
        owner = petInfoView;
    }

    public final void onClick(View view) {
        GameScreen.instance
                .showToast(PetPage.loadText(R.string.new_roleinfo_title8));
    }
}
