package jobs.world;

import static org.junit.Assert.assertTrue;


import java.util.concurrent.Callable;

import org.junit.Test;

import app.battle.BattleScene;
import app.scene.SceneManager;
import com.lanmera.GameRun;
import com.lanmera.GameScreen;
import server.StandInServer;
import uilayout.fight.MonsterFightLayer;

/**
 * Away from the role's own map the HUD shows the go-home button (4) under the map button;
 * a tap on it takes the hero back to the own map, also from a field map whose monster list is up
 * (the list leaves the button free), as does the menu dock's Home button (3).
 */
public class GoHomeTest extends GameRun {
	@Test
	public void theGoHomeButtonTakesTheHeroHome() throws Exception {
		server.npcs.add(new StandInServer.Npc("home", 3, "Coachman", 600, 30));
		enterWorld();
		// The lava cave, a field map, through the Coachman's world map.
		tapWorldMapZone(2);
		untilMap(12);
		final MonsterFightLayer layer = MonsterFightLayer.getInstance();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return layer.isShowing && layer.getMonsterView(0) != null;
			}
		});
		// The button's right edge is 10 px from the screen's, 20 px below the map button.
		tap(GameScreen.screenWidth - 20, game.mapButton.b() + 30);
		untilMap(1);
		assertTrue(BattleScene.isOwnMap);

		enterPlace(1);
		untilMap(5);
		dock(3);
		untilMap(1);
		assertTrue(BattleScene.isOwnMap);
	}

	/** Runs frames until the hero stands on the map, loaded, and a little more. */
	private void untilMap(final int id) throws Exception {
		until(new Callable<Boolean>() {
			public Boolean call() {
				return SceneManager.getCurrentMapId() == id && !activity.isLoading();
			}
		});
		play(400);
	}
}
