package jobs.social;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import java.util.concurrent.Callable;

import org.junit.Test;

import app.protocol.Commands;
import app.protocol.Records;
import app.ui.FighterManager;
import com.xgame91.R;
import uilayout.fight.PetSelectDialog;

/**
 * J22: another player stands in the tavern; the role goes there, challenges it from its wheel (38),
 * picks its two pets, Frostling first, and Frostling duels the rival's pet in battle, an Emberfox.
 */
public class PlayerDuelTest extends SocialRun {
	@Test
	public void aChallengedPlayersPetDuelsThePickedOne() throws Exception {
		Peer rival = peer("rival", "Rival");
		rival.send(Commands.ENTER_MAP, new Records.Body().put("tavern"));
		rival.send(Commands.WALK, new Records.Body().put(0).put(300));
		enterWorld();
		enterPlace(3);
		openWheel(actor("Rival"));
		tap(game.touchControl.findItem(38));
		untilPage(PetSelectDialog.class);
		ViewGroup cards = (ViewGroup) view(R.id.pvp_chose_pet_list_linear);
		cards.getChildAt(1).findViewById(R.id.card_item).performClick();
		cards.getChildAt(0).findViewById(R.id.card_item).performClick();
		click(R.id.pvp_chose_pet_btn_ok);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return FighterManager.getInstance().getFighter(1) != null;
			}
		});
		assertEquals("Frostling", FighterManager.getInstance().getFighter(0).character.name);
		assertEquals("Rival", FighterManager.getInstance().getFighter(1).character.owner);
	}
}
