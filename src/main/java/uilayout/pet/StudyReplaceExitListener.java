/*
 * Click handler that closes the study-replace screen through its hide method.
 */
package uilayout.pet;

import android.view.View;

final class StudyReplaceExitListener implements View.OnClickListener {

	private PetStudyReplaceUi	m;

	StudyReplaceExitListener(PetStudyReplaceUi owner) {
		m = owner;
	}

	@Override
	public final void onClick(View v) {
		m.hide();
	}
}
