package jobs.world;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.util.concurrent.Callable;

import org.junit.Test;

import app.battle.BattleScene;
import app.protocol.PlayerDetail;
import com.lanmera.GameRun;

/**
 * For a role past the intro the server unlocks every function, so the world screen shows its
 * HUD: both menu docks, the map button and the top mail tab; the status tab pulls the status
 * panel (the player's portrait, bars and name) down, the News panel dragged upward (also with a
 * single move) goes and gives its tab back, and a dock opens its buttons. Back on the
 * world map with no page asks for the role's record again and stays in the world.
 */
public class HudTest extends GameRun {
	@Test
	public void theHudShowsTheUnlockedPartsAndOpens() throws Exception {
		enterWorld();
		assertTrue(game.leftBar.getMenuView().I());
		assertTrue(game.menu.getMenuView().I());
		assertTrue(game.mapButton.I());
		assertTrue(game.mailTab.I());
		assertFalse(game.statusPanel.I());
		// The status tab hangs from the top edge, 24 px right of the panel's left side.
		tap((int) game.statusPanel.D() + 30, 4);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return game.statusPanel.I() && game.statusPanel.E() == 0;
			}
		});
		// The News tab pulls its panel down; dragged upward, the panel goes and the tab comes back,
		// also on a drag with one move (drag's 20 px step: down at 150, a move to 130, up at 120).
		for (int toY : new int[] { 30, 120 }) {
			tap((int) game.mailTab.D() + game.mailTab.a() / 2, (int) game.mailTab.E() + game.mailTab.b() / 2);
			until(new Callable<Boolean>() {
				public Boolean call() {
					return game.mailPanel.I() && game.mailPanel.E() == 0;
				}
			});
			drag((int) game.mailPanel.D() + 20, 150, toY);
			until(new Callable<Boolean>() {
				public Boolean call() {
					return !game.mailPanel.I() && game.mailTab.I() && game.mailTab.E() >= 0;
				}
			});
			// The tab slides back in before it can be pulled again.
			play(200);
		}
		tap(game.leftBar.getMenuView());
		until(new Callable<Boolean>() {
			public Boolean call() {
				return game.leftBar.isOpen();
			}
		});
		final PlayerDetail record = BattleScene.playerData;
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		until(new Callable<Boolean>() {
			public Boolean call() {
				return BattleScene.playerData != record && !activity.isLoading() && game.currentScene == game.worldScene;
			}
		});
	}
}
