/*
 * Checkbox handler that stores the checked state in BattleScene flag 1 through setFlag. Flags 0
 * and 2 are set by their own listeners.
 */
package uilayout;

import android.widget.CompoundButton;

import app.battle.BattleScene;

final class OptionOneToggleListener implements CompoundButton.OnCheckedChangeListener {
	OptionOneToggleListener(SysOptionPanel panel) {
		owner = panel;
	}

	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		BattleScene.setFlag(1, isChecked);
		
	}

	private SysOptionPanel owner = null;
}
