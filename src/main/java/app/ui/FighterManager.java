/*
 * Holds, as a lazily created singleton, up to six Fighters by slot, plus static slot coordinates
 * shared with Fighter. Even slots are on the left and odd slots on the right. Rows 0–1 are the
 * middle row, 2–3 sit marginY higher and slightly wider, 4–5 sit marginY lower, and 6–7 are the
 * battle positions nearer the centre. layout() must run before addFighter, since setSlot reads
 * slotX and slotY.
 */
package app.ui;

import app.protocol.Card;
import app.scene.Actor;
import app.scene.TileMap;

import com.lanmera.GameScreen;

public final class FighterManager
{
	private static FighterManager instance;
	// 显示布局
	public static int[] slotX = new int[8];
	public static int[] slotY = new int[9];
	private static int distancex = 60;
	private static int distancey = 20;
	private static int marginY = 30; //站立时候的前后间距 
	//间距
	private static int WB = 40;
	private static int WH;

	private int activeIndex;
	private int viewIndex;
	
	private Fighter[] fighters = new Fighter[6];
	
	public void addFighter(Actor actor, int slot, Card card)
	{
		String name = card.name;
		if (card.owner != null && card.owner.length() > 0)
		{
			// A non-empty owner is prefixed as owner + "的" + name.
			name = card.owner + "的" + name;
		}

		int level = card.level;
		// A slot outside 0 to 5 adds nothing.
		if (slot >= 0 && slot < fighters.length)
		{
			fighters[slot] = new Fighter(actor);
			fighters[slot].setSlot(slot);
			fighters[slot].setLevel(level);
			fighters[slot].setName(name);
			fighters[slot].character = card;
		}
		else
		{
			String fighterId = "setFighter index: " + slot;
		}
	}
	
	public void setActiveIndex(int index)
	{
		activeIndex = index;
	}

	public static int getSlotX(int index)
	{
		// Out-of-range indexes give 0 instead of throwing.
		if (index >= 0 && index < slotX.length)
			return slotX[index];
		return 0;
	};

	public static FighterManager getInstance()
	{
		if (instance == null)
			instance = new FighterManager();
		return instance;
	}

	public static void layout()
	{
		// For example, screenWidth 800 and map width 1000 give distancex 320 and WH 160, so slotX
		// is 180, 820, 150, 850, 150, 850, 340, 660.
		distancex = GameScreen.screenWidth * 40 / 100;
		distancey = 30;
		marginY = GameScreen.screenHeight / 10;
		WH = distancex >> 1;
		slotX[0] = (TileMap.getMapWidth() >> 1) - distancex;
		slotX[1] = (TileMap.getMapWidth() >> 1) + distancex;

		slotX[2] = slotX[0] - distancey;
		slotX[3] = slotX[1] + distancey;

		slotX[4] = slotX[2];
		slotX[5] = slotX[3];
		
		slotX[6] = (TileMap.getMapWidth() >> 1) - WH;
		slotX[7] = (TileMap.getMapWidth() >> 1) + WH;

		// Rows hang from the map bottom less WB. Slots 2–3 sit marginY above it and slots 4–5
		// marginY below it.
		slotY[0] = TileMap.getMapHeight() - WB;
		slotY[1] = slotY[0];
		slotY[2] = slotY[0] - marginY;
		slotY[3] = slotY[2];
		slotY[4] = slotY[0] + marginY;
		slotY[5] = slotY[4];

		slotY[6] = slotY[7] = slotY[0];
	}

	public void updateAll()
	{
		for (int i = 0; i < fighters.length; i++)
		{
			Fighter fighter = getFighter(i);
			if (fighter != null)
				fighter.update();
		}
	}

	public void setViewIndex(int index)
	{
		viewIndex = index;
	}

	public Fighter getActive()
	{
		return getFighter(activeIndex);
	}
	
	public Fighter getFighter(int index)
	{
		if (index >= 0 && index < fighters.length)
			return fighters[index];
		String result = "getFighter index: " + index;
		return null;
	}

	public Fighter getView()
	{
		return getFighter(viewIndex);
	}

	public Fighter findByType(int type)
	{
		for (int i = 0; i < fighters.length; i++)
		{
			Fighter fighter = getFighter(i);
			// Matches on the actor's effectValue and returns the lowest slot that matches.
			if (fighter != null && fighter.getSprite().effectValue == type)
			{
				return fighter;
			}
		}
		return null;
	}

	public void clear()
	{
		for (int i = 0; i < fighters.length; i++)
			fighters[i] = null;
	}
}
