package jobs.pets;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;

import app.protocol.PetData;
import com.xgame91.R;
import uilayout.pet.PetInfoPage;

/** The pet page from the menu dock; feeding, renaming and releasing change the pets. */
public class PetListTest extends PetRun {
	@Test
	public void feedRenameAndRelease() throws Exception {
		enterWorld();
		menu(1);
		untilPage(PetInfoPage.class);
		untilText(R.id.petName, "Emberfox");
		assertEquals("0/100", text(R.id.petJingYValue));

		// Feed: pick the food, then the amount: 3 x 40 exp is a level and 20 exp more.
		click(R.id.petFeedBut);
		click(R.id.startBut);
		type(R.id.card_feed_edit_text, "3");
		click(R.id.card_feed_input_btn_ok);
		untilText(R.id.petJingYValue, "20/200");
		assertEquals(2, game.worldScene.battleArrayCopies[1][0].level);

		click(R.id.petInfoRenameBut);
		type(R.id.petnameinput, "Blaze");
		click(R.id.pet_input_btn_ok);
		untilText(R.id.petName, "Blaze");

		// Release the second pet, which is not in battle: a tap on its row.
		ListView list = (ListView) view(R.id.petList);
		tapView(list.getChildAt(1));
		untilText(R.id.petName, "Frostling");
		click(R.id.petInfoFangshengBut);
		click(R.id.second_confirm_btn_ok);
		untilText(R.id.petName, "Blaze");
		assertEquals(1, list.getAdapter().getCount());
		int pets = 0;
		for (PetData pet : game.worldScene.cardSlots) {
			pets += pet.count;
		}
		assertEquals(1, pets);
	}

	private String text(int id) {
		return ((android.widget.TextView) view(id)).getText().toString();
	}
}
