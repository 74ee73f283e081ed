/*
 * Animation listener that ignores start, repeat and end events and only keeps the tip it was built
 * with.
 */
package uilayout.chat;

import android.view.animation.Animation;

final class NoopAnimationListener implements Animation.AnimationListener {

	private TipView owner;

	NoopAnimationListener(TipView owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
