/*
 * On click, compares the selected pet's type with the screen's foster type. If the type is lower,
 * a confirm tip starting with the foster type is shown. Otherwise a foster request with action
 * code 1 is sent.
 */
package uilayout.pet;

import android.view.View;

import com.lanmera.GameScreen;
import com.xgame91.R;
import uilayout.TipsDialog;

final class FeedActionListener implements android.view.View.OnClickListener {

	private PetFosterScreen owner;

	FeedActionListener(PetFosterScreen petNurse) {
		owner = petNurse;
	}

	@Override
	public final void onClick(View v) {
		if (owner.getSelectedPetType() < owner.fosterType) {
			TipsDialog.showConfirm(owner.fosterType
					+ PetFosterScreen.getString(R.string.foster_info_7));
		} else
			GameScreen.controller.requestFoster(owner
					.getSelectedPetId(), owner.selectedStat, (byte) 1);
	}
}
