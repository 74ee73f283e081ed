/*
 * Sets the shared static currentInstanceId to 0, then opens the host's rename dialog.
 */
package uilayout.pet;

import android.view.View;

// 重置宠物
final class PetResetClick implements View.OnClickListener {

	private PetInfoPage host;
	PetResetClick(PetInfoPage petInfoPage) {
		host = petInfoPage;
	}
	
	@Override
	public void onClick(View arg0) {
		PetInfoPage.currentInstanceId = 0;
		host.showRenameDialog();
	}
}
