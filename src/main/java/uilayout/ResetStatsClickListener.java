/*
 * Asks the controller to reset points, calls releaseTask, then writes the owner's bonus fields
 * into the value labels. The reduce-rate label shows half the rate as a double, so a reduceRate of
 * 10 displays "-5.0%".
 */
package uilayout;

import android.view.View;

import com.lanmera.GameScreen;

final class ResetStatsClickListener implements View.OnClickListener {
	private PetPage owner;
	ResetStatsClickListener(PetPage owner) {
		this.owner = owner;
	}
	
	public void onClick(View v) {
		GameScreen.instance.controller.resetPoints();
		owner.releaseTask();
		owner.valueOne.setText(""+(int)(owner.elementBonus));
		owner.valueThree.setText(""+(int)(owner.reduceRate));
		owner.valueFive.setText(""+(int)(owner.lifeBonus));
		owner.valueSeven.setText("+"+(int)(owner.elementBonus)+"%");
		owner.valueSixtySix.setText("-"+0.5*(owner.reduceRate)+"%");
	}
}
