/*
 * Runnable that tells the study-replace grid adapter its data changed, so the grid redraws.
 */
package uilayout.pet;

final class StudyReplaceRefreshTask implements Runnable {

	private PetStudyReplaceUi	m;

	StudyReplaceRefreshTask(PetStudyReplaceUi owner) {
		m = owner;
	}

	@Override
	public final void run() {
		m.adapter.notifyDataSetChanged();
	}
}
