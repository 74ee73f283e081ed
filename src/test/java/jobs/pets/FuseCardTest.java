package jobs.pets;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.concurrent.Callable;

import org.junit.Test;

import app.protocol.ComposeItem;
import app.protocol.EquipSlot;
import com.xgame91.R;
import server.StandInServer;
import uilayout.card.CardFuseAddItemPage;
import uilayout.card.CardFuseView;
import uilayout.compose.ComposeInfoPanel;
import uilayout.compose.ComposePanel;
import uilayout.pet.PetComposeScreen;
import uilayout.pet.PetInfoPage;

/**
 * An NPC's card fuse (wheel 4): the user picks the main card, the page lists what fusing it
 * takes against what the bag holds, and the fuse makes one of the next rank. The pet page's
 * card compose lists what the shards left make, and composes a card of three; the list stays.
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
		untilText(R.id.tool3, "6/2");
		assertEquals("1/1", text(R.id.tool33));
		assertEquals("1/1", text(R.id.tool333));

		click(R.id.qianghuaBut);
		untilText(R.id.tool3, "4/2");
		assertEquals("Fire Claw fused to rank 2.", toast());
		assertEquals("0/1", text(R.id.tool333));
		EquipSlot[] cards = game.worldScene.battleArrayCopies[2];
		assertEquals(10001, cards[0].id);
		assertEquals(2, cards[0].quality);
		assertEquals(1, cards[0].count);

		// The compose page: the four shards left (the bag's second item) list the card they make;
		// three of them compose one.
		menu(1);
		untilPage(PetInfoPage.class);
		click(R.id.petComposeBut);
		untilPage(PetComposeScreen.class);
		((ViewGroup) view(R.id.cardlist)).getChildAt(1).findViewById(R.id.card_item).performClick();
		click(R.id.toolscomposebtn);
		untilPage(ComposePanel.class);
		ListView list = (ListView) view(R.id.compose_list_view);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Fire Claw", ((android.widget.TextView) row.findViewById(R.id.compose_list_item_text_1)).getText().toString());
		list.performItemClick(row, 0, 0);
		click(R.id.compose_btn_compose);
		untilPage(ComposeInfoPanel.class);
		click(R.id.compose_info_btn_compose);
		click(R.id.second_confirm_btn_ok);
		until(new Callable<Boolean>() {
			public Boolean call() {
				EquipSlot[] cards = game.worldScene.battleArrayCopies[2];
				return cards.length == 3 && cards[2].id == 10001 && cards[2].quality == 1;
			}
		});
		// The run's end asks the list again for the shards: it stays, the one shard left making none.
		until(new Callable<Boolean>() {
			public Boolean call() {
				ComposeItem[] items = game.worldScene.formulas;
				return items.length == 1 && items[0].count == 0;
			}
		});
		untilPage(ComposePanel.class);
		assertEquals(1, list.getAdapter().getCount());
	}

	private String text(int id) {
		return ((android.widget.TextView) view(id)).getText().toString();
	}
}
