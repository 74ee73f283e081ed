/*
 * Confirmation callback for clearing bulletins: a() asks the controller to clear them, b() does
 * nothing.
 */
package uilayout.board;

import com.lanmera.GameScreen;

import org.obvorio.framework.android.game.a.a_2;

final class ClearBulletinAction implements a_2 {
	private BulletinBoard owner;
	
	ClearBulletinAction(BulletinBoard owner) {
		this.owner = owner;
	}

	@Override
	public void a() {
		GameScreen.instance.controller.clearBulletin();
	}

	@Override
	public void b() {
	}
}
