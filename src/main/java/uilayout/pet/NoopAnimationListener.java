/*
 * Animation listener that ignores start, repeat and end events, for animations on the pet view
 * that need no follow-up.
 */
package uilayout.pet;

import android.view.animation.Animation;

/**
 * 空事件
 */
final class NoopAnimationListener implements Animation.AnimationListener {
	
	private PetUpdateView m;
	
	NoopAnimationListener(PetUpdateView owner) {
		m = owner;
	}
	
	@Override
	public final void onAnimationEnd(Animation arg0) {}
	
	@Override
	public final void onAnimationRepeat(Animation arg0) {}
	
	@Override
	public final void onAnimationStart(Animation arg0) {}
	
}
