package jobs.pets;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.protocol.EquipSlot;
import com.xgame91.R;
import server.StandInServer;
import uilayout.card.CardFuseAddItemPage;
import uilayout.card.CardFuseView;

/**
 * J29: an NPC's card fuse (wheel 4): the user picks the main card, the page lists what fusing it
 * takes against what the bag holds, and the fuse makes one of the next rank.
 */
public class FuseCardTest extends PetRun {
	@Test
	public void fusesACardIntoTheNextRank() throws Exception {
		server.npcs.add(new StandInServer.Npc("home", 2, "Keeper", 300, 0, 3, 4));
		enterWorld();
		wheel("Keeper", 4);
		untilPage(CardFuseView.class);
		click(R.id.petBut);
		untilPage(CardFuseAddItemPage.class);
		// The first card, Fire Claw: two shards of three, one stone of one, one more Fire Claw.
		click(R.id.cardAddItemSureBut);
		untilText(R.id.tool3, "3/2");
		assertEquals("1/1", text(R.id.tool33));
		assertEquals("1/1", text(R.id.tool333));

		click(R.id.qianghuaBut);
		untilText(R.id.tool3, "1/2");
		assertEquals("Fire Claw fused to rank 2.", toast());
		assertEquals("0/1", text(R.id.tool333));
		EquipSlot[] cards = game.worldScene.battleArrayCopies[2];
		assertEquals(10001, cards[0].id);
		assertEquals(2, cards[0].quality);
		assertEquals(1, cards[0].count);
	}

	private String text(int id) {
		return ((android.widget.TextView) view(id)).getText().toString();
	}
}
