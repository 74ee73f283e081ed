/*
 * Checkbox handler that passes the checked state to GameScreen.setMusicEnabled each time the box
 * changes.
 */
package uilayout;

import android.widget.CompoundButton;

import com.lanmera.GameScreen;

final class VibrationToggleListener implements CompoundButton.OnCheckedChangeListener {
	VibrationToggleListener(SysOptionPanel panel) {
		owner = panel;

	}

	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		GameScreen.instance.setMusicEnabled(isChecked);
	}

	private SysOptionPanel owner = null;
}
