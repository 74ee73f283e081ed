package uilayout;

import android.view.View;


final class CloseClickListener2 implements View.OnClickListener {

	private EverydayPage owner;
	
	CloseClickListener2(EverydayPage page) {
		owner = page;
	}
	
	@Override
	public final void onClick(View v) {
		// Closes the everyday page, the activity's pad on top.
		owner.hide();
	}
}
