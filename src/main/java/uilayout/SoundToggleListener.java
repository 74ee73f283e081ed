/*
 * Checkbox handler that writes the checked state to GameScreen.vibrationEnabled and then calls
 * GameScreen.saveOptions with 4.
 */
package uilayout;

import android.widget.CompoundButton;

import com.lanmera.GameScreen;

final class SoundToggleListener implements CompoundButton.OnCheckedChangeListener {
	SoundToggleListener(SysOptionPanel panel) {
		owner = panel;
	}

	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		GameScreen.vibrationEnabled = isChecked;
		GameScreen.instance.saveOptions(4);
	}

	private SysOptionPanel owner = null;
}
