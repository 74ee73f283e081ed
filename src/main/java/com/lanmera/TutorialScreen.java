package com.lanmera;

import tutorial.TutorialManager;

/**
 * Runs the base handler first, then backs the world scene out and hides the pad before the
 * tutorial manager hears of the click.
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
		this.context.core.worldScene.sendLeaveRequest();
		GameScreen.hideActivePad();
		TutorialManager.getInstance().onFocusClicked(this);
	}
}
