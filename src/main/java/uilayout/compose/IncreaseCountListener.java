/*
 * Raises the shown count by one, up to availableCount, and copies it into maxCount; with 5
 * available, 4 becomes 5 and 5 stays 5.
 */
package uilayout.compose;

import android.view.View;

import com.lanmera.MainActivity;

final class IncreaseCountListener implements View.OnClickListener{
	private ComposeInfoPanel owner;

	IncreaseCountListener(ComposeInfoPanel composeInfoView) {

		this.owner = composeInfoView;
	}
	

	@Override
    public void onClick(View v) {
		int current = MainActivity.readIntText(owner.countText);
		if (current < owner.availableCount) {
			int count = current + 1;
			owner.maxCount = count;
			owner.countText.setText(owner.maxCount + "");			
		}
		
	}
}
