package com.lanmera;

import tutorial.TutorialManager;

/**
 * The touch pad shown at a portal: runs the base handler first, then sends the portal the hero
 * stands at (the world scene's pending scene request) and hides the pad before the tutorial
 * manager hears of the click.
 */
final class TutorialScreen extends org.obvorio.framework.android.game.a.a.a.a_2 {
	 
	private BlinkingSprite context;
	
	private GameScreen manager;

	TutorialScreen(BlinkingSprite ctx, org.obvorio.framework.android.game.a.a.d_2 frame,
			String text, int x, int y, GameScreen scr) {
		super(frame, text, 0, 0);
		context = ctx;
		manager = scr;
	}
	
	@Override
	public final void o() {
		super.o();
		this.context.core.worldScene.sendPendingRequest();
		GameScreen.hideActivePad();
		TutorialManager.getInstance().onFocusClicked(this);
	}
}
