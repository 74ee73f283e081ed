/*
 * Restores the feed button and the card label at one index of the host page's feedList and
 * cardList, then reselects pet 0 so the page redraws.
 */
package uilayout.pet;

import android.widget.ImageButton;
import android.widget.TextView;

import com.xgame91.R;

final class ButtonResetRunnable implements Runnable {

	private PetInfoPage host;
	private String text;
	private int index;
	
	ButtonResetRunnable(PetInfoPage petInfoPage, int n, String str) {
		host = petInfoPage;
		index = n;
		text = str;
	}
	
	@Override
	public void run() {
		ImageButton btn = (ImageButton) host.feedList.get(index);
		TextView tv = (TextView) host.cardList.get(index);
		btn.setImageResource(R.drawable.btn_text_xiulianxiao);
		btn.setEnabled(true);
		// Concatenating with an empty string shows a null text as the word null.
		tv.setText("" + text);
		host.selectPetAndRefresh(0);
	}
}
