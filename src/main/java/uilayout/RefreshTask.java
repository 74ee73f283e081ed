/*
 * A Runnable that shows the owning PetPage's skill view when run.
 */
package uilayout;

final class RefreshTask implements Runnable {
	private PetPage owner;
	RefreshTask(PetPage owner) {
		this.owner = owner;
	}
	
	public void run() {
		owner.showSkillView();
	}
}
