/*
 * Grid click handler for the study-replace screen: it records the tapped position through
 * selectItem, then posts an adapter refresh to the UI thread.
 */
package uilayout.pet;

import android.view.View;
import android.widget.AdapterView;

import com.lanmera.GameScreen;

final class PetStudyItemClickListener implements AdapterView.OnItemClickListener {

	private PetStudyReplaceUi m;

	PetStudyItemClickListener(PetStudyReplaceUi owner) {
		m = owner;
	}

	@Override
	public final void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
		m.selectItem(arg2);
		GameScreen.activity.runOnUiThread(new StudyReplaceRefreshTask(m));
	}
}
