package jobs.items;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import app.protocol.EquipSlot;
import app.slide.FlagBits;
import app.slide.MenuPanel;
import com.xgame91.R;
import uilayout.ArtificeInfoPage;
import uilayout.ToolsPanel;
import uilayout.compose.ComposeInfoPanel;
import uilayout.compose.ComposePanel;

/**
 * The bag's compose button lists the herb's recipe, its plus raises the count to the two
 * potions that the four herbs make, composed while the progress runs, and the bag shows them, with
 * no herbs left, once the compose page closes; the craft button turns ores into ingots for a fee a
 * piece, its plus raising the count to the two ores held.
 */
public class ComposeTest extends ItemsRun {
	@Test
	public void herbsComposeAPotionAndOreIsCrafted() throws Exception {
		enterWorld();
		MenuPanel.dispatchAction(2);
		untilPage(ToolsPanel.class);
		ToolsPanel tools = (ToolsPanel) activity.currentPage;

		pick(tools.cardList, 1);
		click(R.id.toolscomposebtn);
		untilPage(ComposePanel.class);
		ListView recipes = (ListView) page(R.id.compose_list_view);
		assertEquals(1, recipes.getAdapter().getCount());
		recipes.performItemClick(recipes.getAdapter().getView(0, null, recipes), 0, 0);
		click(R.id.compose_btn_compose);
		untilPage(ComposeInfoPanel.class);
		tapView(page(R.id.compose_info_btn_increase));
		assertEquals("2", ((TextView) page(R.id.compose_info_num_text)).getText().toString());
		click(R.id.compose_info_btn_compose);
		click(R.id.second_confirm_btn_ok);
		untilCount(0, 12, 2);
		assertEquals(0, count(0, 11));
		untilPage(ComposePanel.class);
		click(R.id.compose_btn_exit);
		untilPage(ToolsPanel.class);
		// The bag, back on top, shows the potions and no herbs, not the used ones.
		assertEquals(2, shown(tools, 12));
		assertEquals(0, shown(tools, 11));

		// The craft button is unlocked by flag 121 (the server's flags; set here for the run).
		FlagBits.setFlags(String.format("%0122d", 1));
		tools.onShown();
		int silver = silver();
		pick(tools.cardList, 1);
		click(R.id.toolsartificebtn);
		untilPage(ArtificeInfoPage.class);
		tapView(page(R.id.artifice_info_btn_increase));
		untilText((TextView) page(R.id.artifice_info_name), "Iron orex2");
		click(R.id.artifice_info_btn_artifice);
		untilCount(0, 14, 2);
		assertEquals(0, count(0, 13));
		assertEquals(silver - 20, silver());
	}

	/** How many of the kind the bag's cards show. */
	private static int shown(ToolsPanel tools, int kind) {
		int n = 0;
		for (EquipSlot card : tools.cards) {
			n += card.id == kind ? card.count : 0;
		}
		return n;
	}
}
