package jobs.world;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.scene.Actor;
import app.scene.SceneManager;
import app.scene.TileMap;
import com.lanmera.GameRun;
import com.xgame91.R;
import uilayout.ToolsPanel;

/**
 * The role's home holds its garden plot (anim type 120) and mine (121), growing. A tap walks
 * the hero to one and opens its wheel: the garden is cleared, a seed of the bag (the bag opened on
 * the seeds, item type 0) is sown into it and grows, manure (the plot items, type 1) ripens it and
 * its harvest puts herbs into the bag; blasting powder readies the mine's ore, which is collected,
 * and the mine's view shows its upgrade dialog, whose up button spends ore on the next level.
 */
public class HomeGardenTest extends GameRun {
	@Test
	public void theGardenIsSownRipenedAndHarvestedAndTheMineUpgraded() throws Exception {
		enterWorld();
		wheel(120, 41);
		untilDialog(R.id.second_confirm_btn_ok);
		click(R.id.second_confirm_btn_ok);
		untilTier(120, 0);
		wheel(120, 20);
		use(38, 4);
		untilCount(0, 38, 1);
		untilTier(120, 1);
		wheel(120, 22);
		use(39, 2);
		untilCount(0, 39, 0);
		untilTier(120, 4);
		int herbs = count(0, 11);
		wheel(120, 24);
		untilCount(0, 11, herbs + 2);

		wheel(121, 22);
		use(40, 1);
		untilTier(121, 4);
		wheel(121, 25);
		untilCount(0, 13, 3);
		wheel(121, 21);
		untilDialog(R.id.cave_upgrade_info_1);
		assertEquals("1", ((TextView) view(R.id.cave_upgrade_info_1)).getText().toString());
		click(R.id.cave_upgrade_btn_up);
		untilCount(0, 13, 1);
	}

	/** The plot of the anim type. */
	private static Actor plot(int animType) {
		Actor plot = null;
		for (int i = 0; i < SceneManager.elementStackSize; i++) {
			plot = SceneManager.elements[i].animType == animType ? SceneManager.elements[i] : plot;
		}
		return plot;
	}

	/**
	 * Opens the wheel of the plot of the anim type and taps the item. The plot is tapped above the
	 * hero's head, as the hero stands at it after the first time, and again while no wheel opens,
	 * as a player does (a tap as the hero comes to a stop is not taken).
	 */
	private void wheel(int animType, int item) throws Exception {
		Actor plot = plot(animType);
		for (int i = 0; i < 30 && !game.touchControl.isOpened(); i++) {
			tap((int) plot.posX - TileMap.getCameraX(), (int) plot.posY - TileMap.getCameraY() - 65);
			play(400);
		}
		tap(game.touchControl.findItem(item));
	}

	private void untilDialog(final int id) throws Exception {
		until(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null;
			}
		});
	}

	private void untilTier(final int animType, final int tier) throws Exception {
		until(new Callable<Boolean>() {
			public Boolean call() {
				return plot(animType).linkedNpc.tier == tier && !activity.isLoading();
			}
		});
	}

	/**
	 * On the bag page that the plot's item opened, showing shown cards of the plot's item types,
	 * picks the card of the kind and taps it again, which puts it on the plot; closes the page.
	 */
	private void use(int kind, int shown) throws Exception {
		untilPage(ToolsPanel.class);
		ToolsPanel tools = (ToolsPanel) activity.currentPage;
		assertEquals(shown, tools.cards.length);
		for (int i = 0; i < shown; i++) {
			if (tools.cards[i].id == kind) {
				if (tools.selectedIndex != i) {
					tapView(tools.cardList.getChildAt(i).findViewById(R.id.card_item));
				}
				tapView(tools.cardList.getChildAt(i).findViewById(R.id.card_item));
				break;
			}
		}
		until(new Callable<Boolean>() {
			public Boolean call() {
				return !activity.isLoading();
			}
		});
		click(R.id.exitBtn);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return activity.currentPage == null;
			}
		});
	}
}
