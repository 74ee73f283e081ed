package jobs.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;

import app.scene.Actor;
import app.scene.SceneManager;
import app.scene.TileMap;
import com.lanmera.GameRun;
import com.lanmera.GameScreen;
import com.xgame91.R;
import selreria.WheelItem;
import tutorial.TutorialManager;
import tutorial.TutorialShieldView;

/**
 * A new role (tutorial phase 0) first sees the intro; its skip button (top right) ends it
 * and the world begins, with the HUD's functions still locked. The tutorial then leads step by
 * step: it marks a spot to walk to, then the NPC to talk to, then the task item of its wheel,
 * then the task list's OK; its end reports phase 1 and the server unlocks the HUD's functions.
 */
public class IntroTest extends GameRun {
	@Test
	public void theIntroIsSkippedAndTheTutorialLeads() throws Exception {
		server.startPhase = 0;
		enterNewAccount();
		final TextView name = (TextView) view(R.id.create_role_nick_name_edit);
		click(R.id.create_role_random_btn);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return name.getText().length() > 0;
			}
		});
		click(R.id.create_role_enter_btn);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return game.currentScene == game.battleScene && !activity.isLoading();
			}
		});
		play(1000);
		assertEquals(0, game.battleScene.stage);
		tap(GameScreen.screenWidth - 30, 20);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return TutorialShieldView.getInstance().getTarget() instanceof Rect;
			}
		});
		assertTrue(game.currentScene == game.worldScene && !game.mapButton.I());
		Rect spot = (Rect) TutorialShieldView.getInstance().getTarget();
		tap(spot.centerX(), spot.centerY());
		until(new Callable<Boolean>() {
			public Boolean call() {
				return TutorialShieldView.getInstance().getTarget() instanceof Actor;
			}
		});
		Actor npc = (Actor) TutorialShieldView.getInstance().getTarget();
		assertEquals("Guide", npc.bubbleText);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return !SceneManager.heroElement.isMoveAction();
			}
		});
		tap((int) npc.posX - TileMap.getCameraX(), (int) npc.posY - TileMap.getCameraY() - 40);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return TutorialShieldView.getInstance().getTarget() instanceof WheelItem;
			}
		});
		assertTrue(TutorialShieldView.getInstance().getTarget() == game.touchControl.findItem(8));
		tap(game.touchControl.findItem(8));
		until(new Callable<Boolean>() {
			public Boolean call() {
				return TutorialShieldView.getInstance().getTarget() instanceof ImageButton;
			}
		});
		View ok = (View) TutorialShieldView.getInstance().getTarget();
		assertEquals(R.id.task_btn_ok, ok.getId());
		ok.performClick();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return game.mapButton.I() && !TutorialManager.getInstance().isActive();
			}
		});
		assertEquals(1, game.worldScene.phase);
	}
}
