/*
 * Confirm handler: with no slot chosen it shows an error message; otherwise it asks the world
 * scene to equip the source pet's id into the chosen slot of the target.
 */
package uilayout.pet;

import android.view.View;

import com.lanmera.GameScreen;
import com.xgame91.R;

final class StudyReplaceConfirmListener implements View.OnClickListener {

	private PetStudyReplaceUi	m;

	StudyReplaceConfirmListener(PetStudyReplaceUi owner) {
		m = owner;
	}

	@Override
	public final void onClick(View v) {
		if (m.selectedIndex < 0) {
			GameScreen.instance.showMessageRes(R.string.study_replace_error);
		} else {
			GameScreen.worldScene.equipCard(m.studyTarget.mp, m.selectedIndex, (int) m.studySource.id);
		}
	}
}
