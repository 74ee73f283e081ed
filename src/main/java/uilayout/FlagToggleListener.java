/*
 * Checkbox handler that copies the checked state into the static GameScreen.isLargeScreen flag and
 * saves no options itself.
 */
package uilayout;

import android.widget.CompoundButton;

import com.lanmera.GameScreen;

final class FlagToggleListener implements CompoundButton.OnCheckedChangeListener {
	FlagToggleListener(SysOptionPanel panel) {
		owner = panel;
	}

	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		GameScreen.isLargeScreen = isChecked;
	}

	private SysOptionPanel owner = null;
}
