package uilayout.pet;

import android.app.Dialog;
import android.view.View;

import com.lanmera.GameScreen;
import app.protocol.EquipSlot;

// 确定操作
final class PetActionConfirmClick implements View.OnClickListener {

	private PetInfoPage host;
	private Dialog dialog;
	
	PetActionConfirmClick(PetInfoPage petInfoPage, Dialog dialog) {
		host = petInfoPage;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		EquipSlot slot = PetInfoPage.getSelectedContinuousPet(host);
		// Level 1 sends the request, other levels ask for the amount first, no slot does nothing; the
		// dialog closes regardless.
		if(null != slot){
			if(slot.level == 1) {
				GameScreen.worldScene.sendFeed(host.getSelectedPetId(), slot.id, 1);
			} else {
				PetInfoPage.showFeedInputDialog(host);
			}
		}
		dialog.dismiss();
	}
}
