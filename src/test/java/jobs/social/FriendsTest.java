package jobs.social;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.battle.BattleScene;
import app.protocol.Commands;
import app.protocol.Records;
import app.scene.SceneManager;
import com.xgame91.R;
import uilayout.FriendsScreen;

/**
 * J39: the friends page from the menu dock (code 5) lists all players on its second tab; one is
 * added as a friend, shows on the friend tab, and is deleted from it; a visit takes the player to
 * his home, where the garden's view shows his plot (cleared), not the visitor's (sown).
 */
public class FriendsTest extends SocialRun {
	@Test
	public void addAndDeleteAFriend() throws Exception {
		enterWorld();
		final Peer bob = peer("bob", "Bob");
		bob.send(Commands.GARDEN_CLEAR, new Records.Body().put(""));
		menu(5);
		untilPage(FriendsScreen.class);
		final ListView list = (ListView) view(R.id.friends_list);
		tab(1);
		untilRows(list, 1);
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
		untilRows(list, 1);
		tab(0);
		untilRows(list, 0);

		// Visit Bob's home: his home map, his garden and mine on it.
		tab(1);
		untilRows(list, 1);
		button(1);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return BattleScene.lastMenuId == bob.id && !BattleScene.isOwnMap && !activity.isLoading()
						&& SceneManager.getCurrentMapId() == BattleScene.indexOfSeedName("home") && plots() == 2;
			}
		});
		for (int i = 0; i < SceneManager.elementStackSize; i++) {
			if (SceneManager.elements[i].animType == 120) {
				openWheel(SceneManager.elements[i]);
			}
		}
		tap(game.touchControl.findItem(21));
		until(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null
						&& ShadowDialog.getLatestDialog().findViewById(R.id.garden_view_seed) != null;
			}
		});
		assertEquals("", ((TextView) view(R.id.garden_view_seed)).getText().toString());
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

	private String name(ListView list, int row) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.nick_name)).getText().toString();
	}

	private void untilRows(final ListView list, final int n) throws Exception {
		until(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == n && !activity.isLoading();
			}
		});
	}
}
