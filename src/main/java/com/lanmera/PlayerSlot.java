/*
 * Holds a title, count and index along with its owning GameScreen.
 */
package com.lanmera;

final class PlayerSlot
{
	public String title;
	 
	public int count;
	 
	public int index;
	 
	private GameScreen owner;

	PlayerSlot(GameScreen context)
	{
		this.owner = context;
	}
}
