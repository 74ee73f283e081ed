/*
 * Click handler on the challenge dialog's comparison button: it dismisses that dialog, pairs the
 * current pet with the slot's reward, and shows the resulting PetComparisonView as a page.
 */
package uilayout;

import android.app.Dialog;
import android.view.View;

import app.protocol.ItemSlot;
import app.protocol.PetData;
import com.lanmera.GameScreen;
import uilayout.fight.PetComparisonView;

/**
 * 对比点击监听
 * 
 */
final class ComparisonClickListener implements View.OnClickListener {
	private HeroHallPage heroHallPage;
	private Dialog dialog;
	private ItemSlot item;

	ComparisonClickListener(HeroHallPage heroHallPage, Dialog dialog,
			ItemSlot challenge) {
		this.heroHallPage = heroHallPage;
		this.dialog = dialog;
		item = challenge;
	}

	@Override
	public final void onClick(View arg0) {
		dialog.dismiss();
		PetData player = GameScreen.instance.worldScene
				.getCurrentPet();
		// Arguments to obtain are, in order, the current pet, the slot's reward, the literal 1 and
		// the slot's kind.
		PetComparisonView view = PetComparisonView.obtain(
				player, item.reward, 1, item.kind);
		GameScreen.instance.activity.showPage(view);
	}
}
