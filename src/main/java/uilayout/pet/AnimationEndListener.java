package uilayout.pet;

import android.os.Message;
import android.view.animation.Animation;

final class AnimationEndListener implements Animation.AnimationListener {
	
	private PetUpdateView m;
	
	AnimationEndListener(PetUpdateView owner) {
		m = owner;
	}
	
	@Override
	public final void onAnimationEnd(Animation arg0) {
		// Exit is allowed before message 1 is posted to the view, whose hide then closes it.
		m.canExit = true;
		Message msg = new Message();
		msg.what = 1;
		m.postMessage(msg);
	}
	
	@Override
	public final void onAnimationRepeat(Animation arg0) {}
	
	@Override
	public final void onAnimationStart(Animation arg0) {}
}
