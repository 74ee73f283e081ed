package jobs.battle;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;

import com.lanmera.GameRun;
import com.xgame91.R;
import uilayout.HeroHallPage;

/**
 * J22: entering the hero hall from the map grid shows the hall page with the role's ladder rank
 * (fourth, below the three trainers) and its pay, which the get-reward button pays once.
 */
public class HeroHallTest extends GameRun {
	@Test
	public void theHallPaysTheRanksSilverOnce() throws Exception {
		enterWorld();
		enterPlace(5);
		untilPage(HeroHallPage.class);
		play(200);
		assertEquals("4", ((TextView) view(R.id.hero_hall_main_info_rank_content)).getText().toString());
		assertEquals("Pay waiting", ((TextView) view(R.id.hero_hall_time)).getText().toString());
		click(R.id.hero_hall_btn_get_reward);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return !activity.isLoading();
			}
		});
		assertEquals("Paid: 50 silver.", toast());
		assertEquals("Paid", ((TextView) view(R.id.hero_hall_time)).getText().toString());
	}
}
