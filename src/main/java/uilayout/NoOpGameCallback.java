/*
 * Implements a_2 with empty a and b, so neither call has any effect.
 */
package uilayout;

import org.obvorio.framework.android.game.a.a_2;

/**
 * 空的回调
 * 
 */
public class NoOpGameCallback implements a_2 {

	@Override
	public void a() {
		// 空
	}

	@Override
	public void b() {
		// 空

	}
}
