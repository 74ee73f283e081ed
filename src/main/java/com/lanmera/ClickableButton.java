package com.lanmera;

import app.slide.MenuPanel;
import app.slide.MoveSprite;
import tutorial.TutorialManager;

/**
 * HUD button: like the menu buttons, a click dispatches its button id as a menu code and then
 * notifies the tutorial.
 */
final class ClickableButton extends MoveSprite {
	private GameScreen screen;

	private int buttonId;

	ClickableButton(GameScreen screen, int index, org.obvorio.framework.android.game.a.a.d_2 image, String text,
			int n, int row, int background, int freq, int buttonId) {
		super(index, image, text, n, row, background, freq);
		this.screen = screen;
		this.buttonId = buttonId;
	}

	@Override
	public final void o() {
		super.o();
		MenuPanel.dispatchAction(buttonId);
		TutorialManager.getInstance().onFocusClicked(this);
	}
}
