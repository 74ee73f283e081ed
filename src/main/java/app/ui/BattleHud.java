package app.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * Battle HUD values pushed by the server, kept by id; a later value for an id replaces the
 * earlier one.
 */
public final class BattleHud
{
	private static BattleHud instance;

	private Map<Integer, Integer> values = new HashMap<>();

	public static BattleHud getInstance()
	{
		if (instance == null)
		{
			instance = new BattleHud();
		}
		return instance;
	}

	public final void update(int id, int value)
	{
		values.put(id, value);
	}
}
