package jobs.pets;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import org.junit.Test;

import com.xgame91.R;
import server.StandInServer;
import uilayout.PatInfoScreen;

/**
 * An NPC's store (wheel 3) keeps goods of the bag's groups; a card goes into it and comes
 * back, in the count the user types.
 */
public class StoreCardTest extends PetRun {
	@Test
	public void aCardGoesIntoTheStoreAndBack() throws Exception {
		server.npcs.add(new StandInServer.Npc("home", 2, "Keeper", 300, 0, 3, 4));
		enterWorld();
		wheel("Keeper", 3);
		untilPage(PatInfoScreen.class);
		// The card tab: the bag's two Fire Claws and an Iron Hide; the store is empty.
		((ViewGroup) view(R.id.storePatOptioncard)).getChildAt(2).performClick();
		untilText(R.id.patNum, ":2/30");
		untilText(R.id.storeNum, ":0/30");

		// Two hundred, more than the bag holds, is refused and nothing moves.
		click(R.id.patGetBackBut);
		type(R.id.number_edit_text, "200");
		click(R.id.sale_input_btn_ok);
		assertEquals("Not that many to move.", toast());
		assertEquals(2, game.worldScene.battleArrayCopies[2][0].count);

		click(R.id.patGetBackBut);
		type(R.id.number_edit_text, "1");
		click(R.id.sale_input_btn_ok);
		untilText(R.id.storeNum, ":1/30");
		assertEquals(1, game.worldScene.battleArrayCopies[2][0].count);
		assertEquals("Fire Claw", game.worldScene.missions[0].name);

		// The stored card, then taking it back.
		((ViewGroup) view(R.id.cardmaillist)).getChildAt(0).findViewById(R.id.card_item).performClick();
		click(R.id.storeGetBackBut);
		type(R.id.number_edit_text, "1");
		click(R.id.sale_input_btn_ok);
		untilText(R.id.storeNum, ":0/30");
		assertEquals(2, game.worldScene.battleArrayCopies[2][0].count);
	}
}
