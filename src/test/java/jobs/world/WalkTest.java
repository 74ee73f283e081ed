package jobs.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.Test;

import app.battle.BattleScene;
import app.scene.SceneManager;
import com.lanmera.GameRun;

/**
 * A tap on the lower half walks the hero there; at a portal its touch pad shows, and a tap
 * on the pad takes the hero through: the server puts the role on the portal's map, which the
 * world scene enters with what stands there.
 */
public class WalkTest extends GameRun {
	@Test
	public void theHeroWalksToAPortalAndGoesThrough() throws Exception {
		enterWorld();
		assertEquals(1, SceneManager.getCurrentMapId());
		tap(500, 400);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return SceneManager.heroElement.posX > 400;
			}
		});
		// Back left to the portal at x 60 (the camera stays at the map's left edge).
		tap(70, 380);
		play(3000);
		// The pad of a portal near the left edge stands at the portal, above the hero.
		tap(60 + 10, (int) SceneManager.heroElement.posY - 220 + 10);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return SceneManager.getCurrentMapId() == 4 && !activity.isLoading();
			}
		});
		play(400);
		assertTrue(!BattleScene.isOwnMap);
		for (int i = 0; i < SceneManager.elementStackSize; i++) {
			assertNull(SceneManager.elements[i].bubbleText);
		}
	}
}
