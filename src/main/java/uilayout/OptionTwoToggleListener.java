/*
 * Checkbox handler that stores the checked state in BattleScene flag 2 through setFlag. Flags 0
 * and 1 are set by their own listeners.
 */
package uilayout;

import android.widget.CompoundButton;

import app.battle.BattleScene;

final class OptionTwoToggleListener implements CompoundButton.OnCheckedChangeListener {
	OptionTwoToggleListener(SysOptionPanel panel) {
		owner = panel;
	}

	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		BattleScene.setFlag(2, isChecked);
	}

	private SysOptionPanel owner = null;
}
