/*
 * Restarts the TutorialPage button animation from its start by stopping it before starting it
 * again.
 */
package uilayout;

final class AnimationRestarter implements Runnable {
	private TutorialPage owner;
	AnimationRestarter(TutorialPage owner) {
		this.owner = owner;
	}
	
	public void run() {
		owner.buttonAnim.stop();
		owner.buttonAnim.start();
	}
}
