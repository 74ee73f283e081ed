/*
 * Turns one tap on a PetPage into an action chosen by the page's viewMode and pageIndex: it opens
 * a comparison page or calls the shared GameScreen controller.
 */
package uilayout;

import android.view.View;

import com.lanmera.GameScreen;
import uilayout.fight.PetComparisonView;

final class ActionClickListener implements View.OnClickListener {
	private PetPage owner;
	ActionClickListener(PetPage owner) {
		this.owner = owner;
	}
	
	public void onClick(View v) {
		// viewMode 2 opens the comparison page when pageIndex is 1 and otherwise calls
		// requestAction. Any other viewMode calls sendMail with an empty string when pageIndex is
		// 0 and otherwise calls applyBonuses.
		if (owner.viewMode == 2) {
			if (owner.pageIndex == 1) {
				GameScreen.instance.activity.showPage(PetComparisonView.obtain(GameScreen.instance.controller.getCurrentPet(),PetPage.currentPet,2,owner.roleData.petIndex));
			}
			else {
				GameScreen.instance.controller.requestAction(0, owner.roleData.petIndex);
			}
		}
		else {
			if (owner.pageIndex == 0) 
				GameScreen.instance.controller.sendMail("");
			else 
				GameScreen.instance.controller.applyBonuses(owner.elementBonus, owner.resistBonus, owner.extraRate, owner.reduceRate);
		}
	}
	
}
