/*
 * Selects a pet slot on tap, but only when the host has a selected pet and the slot's id is
 * non-zero; it stores the index on the host and on the owner.
 */
package uilayout.pet;

import android.view.View;

final class PetSkillClickListener implements View.OnClickListener {
	private PetCardListRebuildTask task;
	private int index;
	
	PetSkillClickListener(PetCardListRebuildTask task,int cardIndex){
		this.task = task;
		this.index = cardIndex;
	}
	@Override
	public void onClick(View v) {
		if (task.owner.host.getSelectedPet() != null && task.owner.pets[index].id != 0) {
			task.owner.host.selectedDeckIndex = index;
			task.owner.selectIndex(index);
		}
	}
}
