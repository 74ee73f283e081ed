package jobs.world;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.scene.SceneManager;
import com.lanmera.GameRun;
import com.xgame91.R;

/**
 * J10: the role's home holds its garden plot (anim type 120) and mine (121), ripe at once here.
 * A tap walks the hero to one and opens its wheel, and then to the other: the garden's harvest
 * puts its herbs into the bag; the mine's view shows its upgrade dialog, whose up button spends
 * ore on the next level.
 */
public class HomeGardenTest extends GameRun {
	@Test
	public void theGardenIsHarvestedAndTheMineUpgraded() throws Exception {
		server.growTime = 0;
		enterWorld();
		int herbs = count(0, 11);
		wheel(120, 24);
		untilCount(0, 11, herbs + 2);
		int ore = count(0, 13);
		wheel(121, 21);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null
						&& ShadowDialog.getLatestDialog().findViewById(R.id.cave_upgrade_info_1) != null;
			}
		});
		assertEquals("1", ((TextView) view(R.id.cave_upgrade_info_1)).getText().toString());
		click(R.id.cave_upgrade_btn_up);
		untilCount(0, 13, ore - 2);
	}

	/** Opens the wheel of the plot of the anim type and taps the item. */
	private void wheel(int animType, int item) throws Exception {
		for (int i = 0; i < SceneManager.elementStackSize; i++) {
			if (SceneManager.elements[i].animType == animType) {
				openWheel(SceneManager.elements[i]);
			}
		}
		tap(game.touchControl.findItem(item));
	}
}
