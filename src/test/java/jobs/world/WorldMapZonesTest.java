package jobs.world;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;

import app.scene.SceneManager;
import app.slide.WorldMapLayer;
import com.lanmera.GameRun;
import com.xgame91.R;
import server.StandInServer;
import uilayout.fight.MonsterFightLayer;

/**
 * A coachman's wheel item 30 asks the server for the world map; its zones come open from
 * the role's level on, and a tap on an open zone (the lava cave, levels 1 to 10) takes the hero
 * to its map (the world map goes), where the field's monster list shows.
 */
public class WorldMapZonesTest extends GameRun {
	@Test
	public void anOpenZoneOfTheWorldMapTakesTheHeroThere() throws Exception {
		server.npcs.add(new StandInServer.Npc("home", 3, "Coachman", 600, 30));
		enterWorld();
		tapWorldMapZone(2);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return SceneManager.getCurrentMapId() == 12 && !activity.isLoading() && !WorldMapLayer.getInstance().isShown;
			}
		});
		final MonsterFightLayer layer = MonsterFightLayer.getInstance();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return layer.isShowing && layer.getMonsterView(0) != null;
			}
		});
		layer.getMonsterView(0).performClick();
		assertEquals("Magmite", ((TextView) view(R.id.monsterName)).getText().toString());
	}
}
