/*
 * Pet list card panel built from the see_pet_list layout. On each show it looks up the exit button
 * and two get-back buttons, and wires them to back, tab-zero and tab-one click listeners.
 */
package uilayout;

import android.widget.Button;
import android.widget.ImageButton;

import com.xgame91.R;

public final class PetListPanel extends CardView implements SelectionListener {

	public int petPageIndex = 1;
	public static int lastPetIndex;
	private byte petState = 0;

	private int petSelected = -1;
	private ImageButton petExitBtn;
	private Button petPatGetBackBtn;
	private Button petStoreGetBackBtn;

	public PetListPanel() {
		super(R.layout.see_pet_list);
	}

	@Override
	public final void onShown() {
		super.onShown();

		// The null checks limit the lookups and listener wiring to the first onShown, so later
		// showings do not register listeners again.
		if (petExitBtn == null) {
			petExitBtn = (ImageButton) rootView.findViewById(R.id.petexitBtn);
			petExitBtn.setOnClickListener(new BackClickListener(this));
		}
		if (petPatGetBackBtn == null) {
			petPatGetBackBtn = (Button) rootView.findViewById(R.id.petpatGetBackBut);
			petPatGetBackBtn.setOnClickListener(new TabZeroClickListener(this));
		}
		if (petStoreGetBackBtn == null) {
			petStoreGetBackBtn = (Button) rootView.findViewById(R.id.petstoreGetBackBut);
			petStoreGetBackBtn.setOnClickListener(new TabOneClickListener(this));
		}

	}
}
