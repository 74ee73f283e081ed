/*
 * Hides the host PetInfoPage on click; nothing is refreshed.
 */
package uilayout.pet;

import android.view.View;

// 关闭面板
final class PetPanelRefreshClick implements View.OnClickListener {

	private PetInfoPage host;
	PetPanelRefreshClick(PetInfoPage petInfoPage) {
		host = petInfoPage;
	}
	
	@Override
	public void onClick(View arg0) {
		host.hide();
	}
}
