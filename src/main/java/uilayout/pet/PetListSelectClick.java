/*
 * Sends a pet select request for the page's selected pet only when selectedIndex falls inside
 * petListData; otherwise petId stays -1 and nothing is sent.
 */
package uilayout.pet;

import android.view.View;

import com.lanmera.GameScreen;
import tutorial.TutorialManager;

// 选择宠物
final class PetListSelectClick implements View.OnClickListener {

	private PetInfoPage host;
	PetListSelectClick(PetInfoPage petInfoPage) {
		host = petInfoPage;
	}
	
	@Override
	public void onClick(View arg0) {
		TutorialManager.getInstance().onFocusClicked(arg0);
		int petId = -1;
		int n = host.petListData.size();
		if (host.selectedIndex >= 0 && host.selectedIndex < n) {
			petId = host.getSelectedPetId();
		}

		if (petId != -1) {
			GameScreen.worldScene.sendPetSelect(petId);
		}
	}
}
