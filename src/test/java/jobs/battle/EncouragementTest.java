package jobs.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import android.view.ViewGroup;
import android.widget.TextView;

import app.protocol.EquipSlot;
import com.lanmera.GameRun;
import com.xgame91.R;
import uilayout.encouragement.EncouragementChoiceUi;
import uilayout.encouragement.FightResultUi;

/**
 * A new role's first encouragement is due at once; its choices show, the second (two
 * healing potions) is picked, and the reward shows and is in the bag.
 */
public class EncouragementTest extends GameRun {
	@Test
	public void thePickedEncouragementIsGiven() throws Exception {
		enterWorld();
		// The toolbar's encouragement slot (kind 1) makes this call; the toolbar is the HUD's part.
		game.worldScene.openEntryOne();
		untilPage(EncouragementChoiceUi.class);
		ViewGroup cards = (ViewGroup) view(R.id.encouragement_choice_list_linear);
		assertEquals(3, cards.getChildCount());
		// Each card is tapped in its strip: the third, then the second.
		tapView(cards.getChildAt(2).findViewById(R.id.card_item));
		assertTrue(cards.getChildAt(2).findViewById(R.id.card_item).isSelected());
		tapView(cards.getChildAt(1).findViewById(R.id.card_item));
		click(R.id.encouragement_btn_ok);
		untilPage(FightResultUi.class);
		ViewGroup items = (ViewGroup) view(R.id.fight_result_info_list);
		assertEquals("Healing potion x 2", ((TextView) items.getChildAt(0).findViewById(R.id.fight_result_item_text)).getText().toString());
		int potions = 0;
		for (EquipSlot slot : game.worldScene.battleArrayCopies[0]) {
			potions += slot != null && slot.id == 12 ? slot.count : 0;
		}
		assertEquals(2, potions);
	}
}
