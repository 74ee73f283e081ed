/*
 * Pre-draw callback that starts the given AnimationDrawable. Nothing here unregisters it, so start
 * runs before every draw; returning true lets drawing proceed.
 */
package uilayout.fight;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;

final class AnimationStartListener implements
		ViewTreeObserver.OnPreDrawListener {

	private AnimationDrawable animation;
	@SuppressWarnings("unused")
	private PetCardAdapter adapter;

	AnimationStartListener(PetCardAdapter adapter,
			AnimationDrawable animation) {
		this.adapter = adapter;
		this.animation = animation;
	}

	@Override
	public final boolean onPreDraw() {
		animation.start();
		return true;
	}
}
