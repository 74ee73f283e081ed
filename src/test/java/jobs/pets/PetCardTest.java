package jobs.pets;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;

import app.protocol.EquipSlot;
import com.xgame91.R;
import uilayout.ToolsPanel;
import uilayout.card.CardUpgradePage;
import uilayout.pet.PetConfigLayout;
import uilayout.pet.PetInfoPage;
import uilayout.pet.PetUpdateView;

/**
 * From the pet page, a card goes into the pet's deck; on the upgrade page shards make a card
 * and two cards make one of the next rank; from the bag's cards, a pet studies a card.
 */
public class PetCardTest extends PetRun {
	@Test
	public void configureMakeAndUpgradeCards() throws Exception {
		enterWorld();
		menu(1);
		untilPage(PetInfoPage.class);
		click(R.id.petConfigBut);
		untilPage(PetConfigLayout.class);
		// The active cards the pet can take: Fire Claw; tap it, then set it.
		card(0).performClick();
		click(R.id.toolsConfigbtn);
		until(new Callable<Boolean>() {
			public Boolean call() {
				View row = ((ViewGroup) view(R.id.skillStr_linear2)).getChildAt(0);
				return row != null && "Fire Claw".equals(((TextView) row.findViewById(R.id.card_name)).getText().toString())
						&& !activity.isLoading();
			}
		});
		assertEquals(10001, game.worldScene.cardSlots[1].skillsThird[0].id);
		assertEquals(1, count(10001));

		// The upgrade page: its first tab makes a card from the three shards.
		click(R.id.petInfoQianJin);
		untilPage(PetUpdateView.class);
		card(1).performClick();
		click(R.id.toolsupdatebtn);
		untilText(R.id.card_upgrade_info_name, "Fire Claw");
		click(R.id.card_upgrade_btn_up);
		untilText(R.id.fightReusltInfo, "Fire Claw made.");
		assertEquals(2, count(10001));

		// Its second tab raises a card's rank from two of them.
		((ViewGroup) view(R.id.optioncard)).getChildAt(1).performClick();
		card(0).performClick();
		click(R.id.toolsupdatebtn);
		untilText(R.id.fightReusltInfo, "Fire Claw rose to rank 2.");
		EquipSlot[] cards = game.worldScene.battleArrayCopies[2];
		assertEquals(2, cards[0].quality);

		// The bag's card tab: Iron Hide's use opens the study page, where Emberfox learns it.
		menu(2);
		untilPage(ToolsPanel.class);
		((ViewGroup) view(R.id.optioncard)).getChildAt(2).performClick();
		((ToolsPanel) activity.currentPage).cardList.getChildAt(1).findViewById(R.id.card_item).performClick();
		click(R.id.toolsusebtn);
		((ViewGroup) view(R.id.pet_study_list_linear)).getChildAt(0).performClick();
		click(R.id.pet_study_list_btn_chose);
		assertEquals("Emberfox learned Iron Hide.", toast());
		assertEquals(0, count(10002));
	}

	private View card(int index) {
		return ((ViewGroup) view(R.id.cardlist)).getChildAt(index).findViewById(R.id.card_item);
	}

	private int count(int id) {
		int n = 0;
		for (EquipSlot slot : game.worldScene.battleArrayCopies[2]) {
			n += slot.id == id ? slot.level : 0;
		}
		return n;
	}
}
