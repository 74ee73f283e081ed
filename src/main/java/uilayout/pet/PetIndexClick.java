/*
 * Each list row gets its own instance bound to a fixed index, which it passes to
 * selectContinuousPet on click.
 */
package uilayout.pet;

import android.view.View;

// 列表点击索引方法
final class PetIndexClick implements View.OnClickListener {

	private PetInfoPage host;
	private int index;
	PetIndexClick(PetInfoPage petInfoPage, int i) {
		host = petInfoPage;
		index = i;
	}
	
	@Override
	public void onClick(View arg0) {
		host.selectContinuousPet(index);
	}
}
