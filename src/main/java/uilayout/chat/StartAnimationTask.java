/*
 * When run, starts the tip's fadeOutAnim on the tip's item view.
 */
package uilayout.chat;

final class StartAnimationTask implements Runnable {

	private TipView owner;

	StartAnimationTask(TipView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.tipItemView.startAnimation(owner.fadeOutAnim);
	}
}
