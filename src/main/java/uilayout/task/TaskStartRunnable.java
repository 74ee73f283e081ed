package uilayout.task;

import app.protocol.EquipSlot;

/**
 * Shows the reward of a started task in a mode 2 dialog; posted by showTaskInUi.
 */
final class TaskStartRunnable implements Runnable {

	private EquipSlot reward;

	private String tipText;

	TaskStartRunnable(EquipSlot reward, String tipText) {
		this.reward = reward;
		this.tipText = tipText;
	}

	@Override
	public final void run() {
		AcceptRewardDialog.show(2, null, reward, tipText);
	}
}
