/*
 * Singleton card page built from the pet equipment forge layout, adding nothing beyond lazy
 * creation and the base show handling.
 */
package uilayout.pet;

import com.xgame91.R;
import uilayout.CardView;

public final class PetForgeUi extends CardView {
	private static PetForgeUi instance;

	public PetForgeUi() {
		super(R.layout.pet_equip_forge);
	}

	final public static PetForgeUi getInstance() {
		if (instance == null) {
			instance = new PetForgeUi();
		}
		return instance;
	}

	@Override
	public void onShown() {
		super.onShown();
	}
}
