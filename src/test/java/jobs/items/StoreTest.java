package jobs.items;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.xgame91.R;
import uilayout.cardselect.StoreBuyPanel;

/** An NPC's store (wheel item 7) shows its goods; two silver pouches, its second good, are bought for silver. */
public class StoreTest extends ItemsRun {
	@Test
	public void potionsAreBoughtForSilver() throws Exception {
		enterWorld();
		int silver = silver();
		wheel(7, 1);
		untilPage(StoreBuyPanel.class);
		StoreBuyPanel store = (StoreBuyPanel) activity.currentPage;
		assertEquals(2, store.cardList.getChildCount());
		pick(store.cardList, 1);
		page(R.id.toolsSellbtn).performClick();
		type(R.id.number_edit_text, "2");
		click(R.id.sale_input_btn_ok);
		untilCount(0, 10, 5);
		assertEquals(silver - 180, silver());
		untilText(store.yinbiText, "" + (silver - 180));
	}
}
