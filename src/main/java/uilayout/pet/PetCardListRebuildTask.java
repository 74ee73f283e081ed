package uilayout.pet;

import android.view.View;

final class PetCardListRebuildTask implements Runnable {

	final PetCardRowHolder owner;

	PetCardListRebuildTask(PetCardRowHolder owner) {
		this.owner = owner;
	}

	/**
	 * 先删除掉这些卡，然后重新添加
	 */
	@Override
	public final void run() {
		// 删除
		owner.cardContainer.removeAllViews();
		// 添加
		for (int j = 0; j < owner.pets.length; j++) {
			View v = PetCardRowHolder.forgePetCardSlot(owner, owner.pets[j], j);
			owner.cardContainer.addView(v);
			// The listener is bound to position j, the same index passed to forgePetCardSlot.
			v.setOnClickListener(new PetSkillClickListener(this, j));
		}
	}
}
