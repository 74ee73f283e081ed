/*
 * Lazily created single screen built from the promoted-equipment layout; each time it is shown it
 * finds its button again and attaches a new confirm listener.
 */
package uilayout.pet;

import android.widget.ImageButton;

import com.xgame91.R;

import uilayout.CardView;

public final class PetEquipPromotedUi extends CardView {
	
	private static PetEquipPromotedUi instance;
	private ImageButton promotedButton;
	
	public PetEquipPromotedUi(){
		super(R.layout.pet_equip_promoted);
	}
	
	public static PetEquipPromotedUi getInstance() {
		if (instance == null) {
			instance = new PetEquipPromotedUi();
		}
		return instance;
	}
	
	@Override
	public final void onShown() {
		super.onShown();
		promotedButton = (ImageButton)rootView.findViewById(R.id.pet_equip_promoted_btn);
		promotedButton.setOnClickListener(new ConfirmClickListener(this));
	}

}
