package jobs.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;

import app.scene.SceneManager;
import com.lanmera.GameRun;
import com.xgame91.R;

/**
 * The server places an NPC on the map; tapping it walks the hero there and its wheel opens
 * with the ids the server gave it, less those whose function is still locked; an item opens its
 * job (31: the transport list, whose rows, one line each, travel where they say).
 */
public class NpcWheelTest extends GameRun {
	@Test
	public void theNpcsWheelOffersItsIdsAndOpensTheChosenOne() throws Exception {
		StringBuilder flags = new StringBuilder(server.unlockedFlags);
		flags.setCharAt(36, '0');
		server.unlockedFlags = flags.toString();
		enterWorld();
		openWheel(actor("Guide"));
		assertNotNull(game.touchControl.findItem(31));
		assertNotNull(game.touchControl.findItem(8));
		assertNull(game.touchControl.findItem(36));
		tap(game.touchControl.findItem(31));
		play(400);
		ListView list = (ListView) view(R.id.dialog_menu_list);
		assertEquals(2, list.getCount());
		assertEquals(activity.getString(R.string.scene_1_house), list.getItemAtPosition(0));
		TextView house = (TextView) list.getChildAt(0);
		assertEquals(1, house.getLineCount());
		tapView(house);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return SceneManager.getCurrentMapId() == 0 && !activity.isLoading();
			}
		});
	}
}
