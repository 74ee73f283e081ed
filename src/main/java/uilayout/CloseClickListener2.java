package uilayout;

import android.view.View;

import com.lanmera.GameScreen;

final class CloseClickListener2 implements View.OnClickListener {

	private EverydayPage owner;
	
	CloseClickListener2(EverydayPage page) {
		owner = page;
	}
	
	@Override
	public final void onClick(View v) {
		// Hides whichever pad the activity currently has active.
		GameScreen.hideActivePad();
	}
}
