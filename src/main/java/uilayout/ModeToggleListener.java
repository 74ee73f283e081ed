/*
 * Checkbox handler that passes the checked state to GameScreen.setEffectEnabled, turning that
 * setting on when checked and off when unchecked.
 */
package uilayout;

import android.widget.CompoundButton;

import com.lanmera.GameScreen;

final class ModeToggleListener implements CompoundButton.OnCheckedChangeListener {
	ModeToggleListener(SysOptionPanel panel) {
		owner = panel;
	}

	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		GameScreen.instance.setEffectEnabled(isChecked);
	}

	private SysOptionPanel owner = null;
}
