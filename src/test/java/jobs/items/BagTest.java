package jobs.items;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.slide.MenuPanel;
import com.xgame91.R;
import uilayout.ToolsPanel;

/**
 * J31: the bag (menu code 2) lists the server's bag; a pouch is used for silver, herbs are sold
 * and ore dropped, each change coming back from the server.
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
		pick(tools.cardList, 1);
		click(R.id.toolsSellbtn);
		type(R.id.number_edit_text, "2");
		click(R.id.sale_input_btn_ok);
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
	}
}
