package jobs.world;


import android.graphics.Rect;

import java.util.concurrent.Callable;

import org.junit.Test;

import app.scene.SceneManager;
import app.slide.WorldMapLayer;
import com.lanmera.GameRun;
import server.StandInServer;

/**
 * J11: a coachman's wheel item 30 asks the server for the world map; its zones come open from
 * the role's level on, and a tap on an open zone (the lava cave, levels 1 to 10) takes the hero
 * to its map.
 */
public class WorldMapZonesTest extends GameRun {
	@Test
	public void anOpenZoneOfTheWorldMapTakesTheHeroThere() throws Exception {
		server.npcs.add(new StandInServer.Npc("home", 3, "Coachman", 600, 30));
		enterWorld();
		openWheel(actor("Coachman"));
		tap(game.touchControl.findItem(30));
		until(new Callable<Boolean>() {
			public Boolean call() {
				return WorldMapLayer.getInstance().isShown && !activity.isLoading();
			}
		});
		Rect lava = WorldMapLayer.getInstance().getZoneRect(2);
		tap(lava.centerX(), lava.centerY());
		until(new Callable<Boolean>() {
			public Boolean call() {
				return SceneManager.getCurrentMapId() == 12 && !activity.isLoading();
			}
		});
	}
}
