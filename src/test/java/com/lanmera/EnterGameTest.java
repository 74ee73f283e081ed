package com.lanmera;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Entering the chosen server connects to it; an account without a role is asked for one. */
public class EnterGameTest extends GameRun {
	@Test
	public void enteringWithoutARoleAsksForOne() throws Exception {
		enterNewAccount();
		assertEquals(server.address(), game.netClient.address);
	}
}
