/*
 * Implements a_2: a() closes the page's challenge dialog and sends a command request for the
 * slot's kind, and b() does nothing.
 */
package uilayout;

import app.protocol.ItemSlot;
import com.lanmera.GameScreen;

import org.obvorio.framework.android.game.a.a_2;

/**
 * 挑战确认回调，进行挑战请求
 * 
 */
final class ChallengeConfirmCallback implements a_2 {
	private HeroHallPage heroHallPage;
	private ItemSlot item;

	ChallengeConfirmCallback(HeroHallPage heroHallPage, ItemSlot slot) {
		this.heroHallPage = heroHallPage;
		item = slot;
	}

	@Override
	public final void a() {
		// Acts only while a dialog is held, and clears it first, so a repeat call sends nothing.
		if (heroHallPage.dialog != null) {
			heroHallPage.dialog.dismiss();
			heroHallPage.dialog = null;

			ItemSlot tomb = item;
			GameScreen.instance.worldScene.sendCommandRequest(tomb.kind);
		}
	}

	@Override
	public final void b() {

	}
}
