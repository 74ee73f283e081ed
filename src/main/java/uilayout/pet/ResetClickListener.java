/*
 * On click, stores the page's static bathing stage in the world scene, has the owner send bathing,
 * and then restarts its prompt timer at zero.
 */
package uilayout.pet;

import android.view.View;
import com.lanmera.GameScreen;

final class ResetClickListener implements View.OnClickListener {
	private BathePetPage owner;

	ResetClickListener(BathePetPage ui) {
		this.owner = ui;
	}

	public final void onClick(View view) {
		GameScreen.worldScene.setBatheStage(BathePetPage.bathingStage);
		owner.sendBathing();
		BathePetPage.startPromptTimer(this.owner, 0);
	}
}
