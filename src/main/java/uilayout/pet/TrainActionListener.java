/*
 * On click, checks whether the selected pet's type is lower than the screen's foster type. If so,
 * a confirm tip starting with that foster type is shown; otherwise a foster request with action
 * code 2 is sent.
 */
package uilayout.pet;

import android.view.View;

import com.lanmera.GameScreen;
import com.xgame91.R;
import uilayout.TipsDialog;

final class TrainActionListener implements View.OnClickListener {
	private PetFosterScreen owner;

	TrainActionListener(PetFosterScreen petNurse) {
		owner = petNurse;
	}

	@Override
	public final void onClick(View v) {
		if (owner.getSelectedPetType() < owner.fosterType) {
			TipsDialog.showConfirm(owner.fosterType
					+ PetFosterScreen.getString(R.string.foster_info_7));
		} else
			GameScreen.controller.requestFoster(owner
					.getSelectedPetId(), owner.selectedStat, (byte) 2);
	}
}
