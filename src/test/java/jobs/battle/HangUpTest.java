package jobs.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.Test;

import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import app.slide.CountdownSlot;
import com.xgame91.R;
import uilayout.fight.ContinuousFightPetPage;
import uilayout.ContinuousFightScreen;
import uilayout.fight.ContinuousFightUi;

/**
 * A level 7 role lets its pet fight the Mossling by itself: Go on, the pet, ten fights (which
 * would bring 10 x 30 exp); the toolbar's auto battle slot shows how it goes, and ending it gives
 * the exp of the fights fought and takes the slot off.
 */
public class HangUpTest extends BattleSupport {
	@Test
	public void thePetFightsByItselfUntilItIsEnded() throws Exception {
		server.startLevel = 7;
		pickInForest(MOSSLING);
		click(R.id.continueKillBut);
		untilPage(ContinuousFightPetPage.class);
		ContinuousFightPetPage pets = ContinuousFightPetPage.getInstance();
		pets.getPetList().getChildAt(0).performClick();
		pets.getStartButton().performClick();
		untilPage(ContinuousFightUi.class);
		assertEquals("300", ((TextView) view(R.id.getExpValue)).getText().toString());
		// Change: the count's keyboard takes as many digits as the largest count, 999, has, so ten
		// nines give 999 fights (999 x 30 exp).
		click(R.id.genggaiBut);
		for (int i = 0; i < 10; i++) {
			click(R.id.keyboard_btn_num_9);
		}
		click(R.id.keyboard_btn_ok);
		untilText((TextView) view(R.id.getExpValue), "29970");
		ContinuousFightUi.getInstance().getStartButton().performClick();
		// The toolbar shows the auto battle slot (kind 0) while the hang-up runs; a click on it
		// (o(), as a release on it) asks how it goes, and the replies show the page (on the
		// socket thread).
		final CountdownSlot slot = game.toolbar.getSlot(0);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return slot.I();
			}
		});
		until(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				if (!activity.isLoading()) {
					slot.o();
				}
				return activity.currentPage instanceof ContinuousFightScreen
						&& ((ContinuousFightScreen) activity.currentPage).fightCount >= 2;
			}
		});
		((ContinuousFightScreen) activity.currentPage).getOverButton().performClick();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return !activity.isLoading() && ShadowDialog.getLatestDialog() != null
						&& ShadowDialog.getLatestDialog().findViewById(R.id.expValue) != null;
			}
		});
		int exp = Integer.parseInt(((TextView) view(R.id.expValue)).getText().toString());
		assertTrue(exp >= 60 && exp % 30 == 0);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return !slot.I();
			}
		});
	}
}
