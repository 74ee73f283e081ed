/*
 * Checkbox handler that stores the checked state in BattleScene flag 0 through setFlag. Flags 1
 * and 2 are set by their own listeners.
 */
package uilayout;

import android.widget.CompoundButton;

import app.battle.BattleScene;

final class OptionZeroToggleListener implements CompoundButton.OnCheckedChangeListener {
	OptionZeroToggleListener(SysOptionPanel panel) {
		owner = panel;
	}

	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		BattleScene.setFlag(0, isChecked);
	}

	private SysOptionPanel owner = null;
}
