/*
 * Relays the end of a tip animation by asking the owning tip to show its next tip. Repeat and
 * start events are ignored.
 */
package uilayout.chat;

import android.view.animation.Animation;

final class AnimationEndListener implements Animation.AnimationListener {

	private TipView owner;

	AnimationEndListener(TipView owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		owner.showNextTip();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
