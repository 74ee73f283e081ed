package jobs.items;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import org.junit.Test;

import app.slide.MenuPanel;
import com.xgame91.R;
import uilayout.ToolsPanel;

/**
 * The bag (menu code 2) lists the server's bag; a pouch is used for silver, herbs are sold
 * and ore dropped, each change coming back from the server; on the material tab, the goods that
 * the pet parts put there (pet food, a shard, drill grass) sell at their own prices.
 */
public class BagTest extends ItemsRun {
	@Test
	public void useSellAndDropChangeTheBag() throws Exception {
		enterWorld();
		// The dock's bag button (MenuPanel's item buttons call dispatchAction with their code).
		MenuPanel.dispatchAction(2);
		untilPage(ToolsPanel.class);
		ToolsPanel tools = (ToolsPanel) activity.currentPage;
		assertEquals(6, tools.cardList.getChildCount());
		int silver = silver();

		// The pouch (first card, already selected) is used: 100 silver, one pouch less.
		click(R.id.toolsusebtn);
		untilCount(0, 10, 2);
		assertEquals(silver + 100, silver());
		untilText(tools.yinbiText, "" + (silver + 100));

		// Two of the four herbs are sold, 2 silver each.
		sell(tools, 1, 2);
		untilCount(0, 11, 2);
		assertEquals(silver + 104, silver());
		assertEquals("Sold 2 Herb for 4 silver.", toast());

		// One of the two ores is dropped, after the second confirmation, for nothing.
		pick(tools.cardList, 2);
		click(R.id.toolsDiscardbtn);
		type(R.id.card_drop_edit_text, "1");
		click(R.id.card_drop_input_btn_ok);
		click(R.id.second_confirm_btn_ok);
		untilCount(0, 13, 1);
		assertEquals(silver + 104, silver());

		// The material tab: one pet food (3 silver), one Fire Claw shard (4) and one drill grass (5).
		((ViewGroup) page(R.id.optioncard)).getChildAt(1).performClick();
		sell(tools, 0, 1);
		untilCount(1, 37, 4);
		sell(tools, 1, 1);
		untilCount(1, 31, 5);
		sell(tools, 3, 1);
		untilCount(1, 33, 3);
		assertEquals("Sold 1 Drill grass for 5 silver.", toast());
		assertEquals(silver + 116, silver());
	}

	/** Sells count of the card at index through the sell button's dialog. */
	private void sell(ToolsPanel tools, int index, int count) throws Exception {
		pick(tools.cardList, index);
		click(R.id.toolsSellbtn);
		type(R.id.number_edit_text, "" + count);
		click(R.id.sale_input_btn_ok);
	}
}
