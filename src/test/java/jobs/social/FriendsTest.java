package jobs.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.battle.BattleScene;
import app.protocol.Commands;
import app.protocol.Records;
import app.scene.Actor;
import app.scene.SceneManager;
import app.scene.TileMap;
import com.xgame91.R;
import uilayout.FriendsScreen;

/**
 * The friends page from the menu dock (code 5) lists all players on its second tab; one is
 * added as a friend, shows on the friend tab, and is deleted from it; a visit takes the player to
 * his home, where the garden's view shows his ripe plot, which Carol took from (its thief),
 * not the visitor's; the visitor catches her there and takes from his ripe mine, once. A player
 * who logged out shows as off line.
 */
public class FriendsTest extends SocialRun {
	@Test
	public void addAndDeleteAFriend() throws Exception {
		server.growTime = 0;
		enterWorld();
		final Peer bob = peer("bob", "Bob");
		bob.send(Commands.MINE_UPGRADE, new Records.Body().put(""));
		Peer carol = peer("carol", "Carol");
		carol.send(Commands.VISIT_HOME, new Records.Body().put(bob.id));
		carol.send(Commands.GARDEN_TAKE, new Records.Body().put(bob.id).put(""));
		menu(5);
		untilPage(FriendsScreen.class);
		final ListView list = (ListView) view(R.id.friends_list);
		tab(1);
		untilRows(list, 2);
		assertEquals("Bob", name(list, 0));
		button(0);
		assertEquals(activity.getString(R.string.friend_add_succe) + "Bob", toast());

		tab(0);
		untilRows(list, 1);
		assertEquals("Bob", name(list, 0));
		button(0);
		click(R.id.second_confirm_btn_ok);
		play(200);
		assertEquals(activity.getString(R.string.friend_del_succe) + "Bob", toast());
		tab(1);
		untilRows(list, 2);
		tab(0);
		untilRows(list, 0);

		// Visit Bob's home: his home map, his garden and mine on it.
		tab(1);
		untilRows(list, 2);
		button(1);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return BattleScene.lastMenuId == bob.id && !BattleScene.isOwnMap && !activity.isLoading()
						&& SceneManager.getCurrentMapId() == BattleScene.indexOfSeedName("home") && plots() == 2;
			}
		});
		wheel(120, 21);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null
						&& ShadowDialog.getLatestDialog().findViewById(R.id.garden_view_desc_text) != null;
			}
		});
		assertTrue(((TextView) view(R.id.garden_view_desc_text)).getText().toString().contains("Carol"));
		click(R.id.garden_view_btn_back);
		wheel(120, 43);
		untilToast("You caught Carol.");
		int ore = count(0, 13);
		wheel(121, 29);
		untilCount(0, 13, ore + 1);
		wheel(121, 29);
		untilToast("You took from it already.");

		// Bob logs out: the list shows him off line, Carol on line.
		bob.quit();
		menu(5);
		untilPage(FriendsScreen.class);
		tab(1);
		untilRows(list, 2);
		assertEquals(activity.getString(R.string.offlin), text(list, 0, R.id.online));
		assertEquals(activity.getString(R.string.onlin), text(list, 1, R.id.online));
	}

	/**
	 * Opens the wheel of Bob's plot of the anim type and taps the item; the plot is tapped above
	 * the hero's head, and again while no wheel opens, as in HomeGardenTest.
	 */
	private void wheel(int animType, int item) throws Exception {
		Actor plot = null;
		for (int i = 0; i < SceneManager.elementStackSize; i++) {
			plot = SceneManager.elements[i].animType == animType ? SceneManager.elements[i] : plot;
		}
		for (int i = 0; i < 30 && !game.touchControl.isOpened(); i++) {
			tap((int) plot.posX - TileMap.getCameraX(), (int) plot.posY - TileMap.getCameraY() - 65);
			play(400);
		}
		tap(game.touchControl.findItem(item));
	}

	/** The garden plots and mines (anim types 120, 121) standing on the map. */
	private static int plots() {
		int n = 0;
		for (int i = 0; i < SceneManager.elementStackSize; i++) {
			n += SceneManager.elements[i].animType == 120 || SceneManager.elements[i].animType == 121 ? 1 : 0;
		}
		return n;
	}

	/** Taps the page's option card tab. */
	private void tab(int index) {
		((ViewGroup) view(R.id.friends_optioncard)).getChildAt(index).performClick();
	}

	/** Taps the button at the slot of the page's button row. */
	private void button(int slot) throws Exception {
		((ViewGroup) view(R.id.btns)).getChildAt(slot).performClick();
		play(200);
	}

	private void untilToast(final String text) throws Exception {
		until(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getLatestToast() != null
						&& text.equals(((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0)).getText().toString());
			}
		});
	}

	private String name(ListView list, int row) {
		return text(list, row, R.id.nick_name);
	}

	private String text(ListView list, int row, int id) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	private void untilRows(final ListView list, final int n) throws Exception {
		until(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == n && !activity.isLoading();
			}
		});
	}
}
