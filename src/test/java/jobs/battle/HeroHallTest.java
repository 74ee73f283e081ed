package jobs.battle;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.xgame91.R;
import uilayout.HeroHallPage;

/**
 * Entering the hero hall from the map grid shows the hall page with the role's ladder rank
 * (fourth, below the three trainers), its arena points and its pay, which the get-reward button
 * pays once; its buy takes the fee for a challenge of the third, Mira, whose Galewing the
 * challenge's OK duels.
 */
public class HeroHallTest extends BattleSupport {
	@Test
	public void theHallPaysOnceAndSellsAChallenge() throws Exception {
		enterWorld();
		enterPlace(5);
		untilPage(HeroHallPage.class);
		play(200);
		assertEquals("4", ((TextView) view(R.id.hero_hall_main_info_rank_content)).getText().toString());
		assertEquals("50", ((TextView) view(R.id.hero_hall_main_info_silver_content)).getText().toString());
		assertEquals("0", ((TextView) view(R.id.hero_hall_main_info_score_content)).getText().toString());
		assertEquals("Pay waiting", ((TextView) view(R.id.hero_hall_time)).getText().toString());
		click(R.id.hero_hall_btn_get_reward);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return !activity.isLoading();
			}
		});
		assertEquals("Paid: 50 silver.", toast());
		assertEquals("Paid", ((TextView) view(R.id.hero_hall_time)).getText().toString());

		click(R.id.hero_hall_btn_buy);
		assertEquals("Buy a challenge of rank 3, Mira, for 20 silver?",
				((TextView) ((ViewGroup) view(R.id.second_confirm_content_linear)).getChildAt(0)).getText().toString());
		click(R.id.second_confirm_btn_ok);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return !activity.isLoading() && ShadowDialog.getLatestDialog().findViewById(R.id.hero_hall_challenge_name) != null;
			}
		});
		assertEquals("Mira's Galewing", ((TextView) view(R.id.hero_hall_challenge_name)).getText().toString());
		click(R.id.hero_hall_challenge_btn_ok);
		click(R.id.second_confirm_btn_ok);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return fighter(1) != null && "Galewing".equals(fighter(1).character.name);
			}
		});
	}
}
