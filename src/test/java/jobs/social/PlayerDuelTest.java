package jobs.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;

import java.util.concurrent.Callable;

import org.junit.Test;

import app.battle.BattleScene;
import app.protocol.Commands;
import app.protocol.Records;
import app.ui.Fighter;
import app.ui.FighterManager;
import com.xgame91.R;
import uilayout.fight.FightResultPanel;
import uilayout.fight.PetSelectDialog;

/**
 * Another player stands in the tavern; the role goes there, challenges it from its wheel (38),
 * cures its pets, picks its two pets, Emberfox first, and Emberfox duels the rival's pet in
 * battle, an Emberfox too: the rival's takes the blows, the duel ends with its result and the role
 * is back in the tavern.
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
		click(R.id.pvp_chose_pet_btn_cure);
		assertEquals("Your pets are healed.", toast());
		ViewGroup cards = (ViewGroup) view(R.id.pvp_chose_pet_list_linear);
		cards.getChildAt(0).findViewById(R.id.card_item).performClick();
		cards.getChildAt(1).findViewById(R.id.card_item).performClick();
		click(R.id.pvp_chose_pet_btn_ok);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return fighter(1) != null;
			}
		});
		assertEquals("Emberfox", fighter(0).character.name);
		assertEquals("Emberfox", fighter(1).character.name);
		assertEquals("Rival", fighter(1).character.owner);
		// One wait a blow of the role's pet: 20 HP of 120.
		for (final int hp : new int[] { 100, 80, 60, 40, 20, 0 }) {
			until(new Callable<Boolean>() {
				public Boolean call() {
					return fighter(1).character.hp <= hp;
				}
			});
		}
		untilPage(FightResultPanel.class);
		click(R.id.fight_result_exit_btn);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return !BattleScene.flagOne && game.currentScene == game.worldScene && !activity.isLoading();
			}
		});
		actor("Rival");
		assertNull(activity.currentPage);
	}

	private static Fighter fighter(int slot) {
		return FighterManager.getInstance().getFighter(slot);
	}
}
