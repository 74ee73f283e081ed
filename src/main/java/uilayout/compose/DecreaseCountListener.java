/*
 * Lowers the shown count by one, never below 1, and copies it into maxCount; 3 becomes 2, while 1
 * stays 1.
 */
package uilayout.compose;

import android.view.View;

import com.lanmera.MainActivity;

final class DecreaseCountListener  implements View.OnClickListener{
	private ComposeInfoPanel owner;

	DecreaseCountListener(ComposeInfoPanel composeInfoView) {

		this.owner = composeInfoView;
	}
	

	@Override
    public void onClick(View v) {
		int current = MainActivity.readIntText(owner.countText);
		if (current > 1) {
			int count = current - 1;
			owner.maxCount = count;
			owner.countText.setText(owner.maxCount + "");			
		}
		
	}
}
