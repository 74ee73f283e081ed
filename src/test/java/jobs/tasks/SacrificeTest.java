package jobs.tasks;

import static org.junit.Assert.assertEquals;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

import app.battle.BattleScene;
import app.slide.MenuPanel;
import com.lanmera.GameRun;
import com.xgame91.R;
import uilayout.sacrifice.SacrificePanel;

/**
 * The altar (menu code 9) shows the bag's only offering, the six card shards; each one
 * offered brings silver and a potion after the countdown (whole seconds, rounded up), OK goes on
 * while shards are left, and after the last the altar says they are used up.
 */
public class SacrificeTest extends GameRun {
	@Test
	public void shardsAreOfferedOneByOneUntilUsedUp() throws Exception {
		enterWorld();
		int silver = BattleScene.playerData.yinbi;
		MenuPanel.dispatchAction(9);
		untilPage(SacrificePanel.class);
		untilSubtitle("Fire Claw shard");
		// Every text the subtitle shows, the countdown's too.
		final List<String> shown = new ArrayList<String>();
		((TextView) view(R.id.sacrifice_title_2)).addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				shown.add(s.toString());
			}

			public void afterTextChanged(Editable s) {
			}
		});

		for (int left = 5; left >= 0; left--) {
			shown.clear();
			click(R.id.sacrifice_btn_ok);
			untilSubtitle("Take your reward");
			assertEquals(left, count(1, 31));
			// The second offering, soon after the first, waits 2.9 s: the countdown starts at 3 and
			// its first tick, read at once, shows 3 too (2.9 s rounded up).
			if (left == 4) {
				assertEquals("Offering in 3 s", shown.get(0));
				assertEquals("Offering in 3 s", shown.get(1));
			}
		}
		assertEquals(6, count(0, 12));
		assertEquals(silver + 180, BattleScene.playerData.yinbi);
		click(R.id.sacrifice_btn_ok);
		assertEquals("Offerings used up", subtitle());
	}

	private String subtitle() {
		return ((TextView) view(R.id.sacrifice_title_2)).getText().toString();
	}

	private void untilSubtitle(final String text) throws Exception {
		until(new Callable<Boolean>() {
			public Boolean call() {
				return subtitle().equals(text);
			}
		});
	}
}
