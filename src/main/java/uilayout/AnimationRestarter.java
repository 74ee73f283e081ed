package uilayout;

/**
 * Stops and then starts the owner's animation so it runs again from the beginning.
 */
final class AnimationRestarter implements Runnable {
	private FightController owner;
	AnimationRestarter(FightController owner) {
		this.owner = owner;
	}
	
	public void run() {
		owner.animation.stop();
		owner.animation.start();
	}
}
