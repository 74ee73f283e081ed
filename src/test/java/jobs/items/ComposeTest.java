package jobs.items;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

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
 * J32: the bag's compose button lists the herb's recipe, one potion is composed from two herbs
 * while the progress runs, and the bag shows it, with the herbs left, once the compose page closes;
 * the craft button turns an ore into an ingot for a fee.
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
		click(R.id.compose_info_btn_compose);
		click(R.id.second_confirm_btn_ok);
		untilCount(0, 12, 1);
		assertEquals(2, count(0, 11));
		untilPage(ComposePanel.class);
		click(R.id.compose_btn_exit);
		untilPage(ToolsPanel.class);
		// The bag, back on top, shows the potion and the herbs left, not the used ones.
		assertEquals(1, shown(tools, 12));
		assertEquals(2, shown(tools, 11));

		// The craft button is unlocked by flag 121 (the server's flags; set here for the run).
		FlagBits.setFlags(String.format("%0122d", 1));
		tools.onShown();
		int silver = silver();
		pick(tools.cardList, 2);
		click(R.id.toolsartificebtn);
		untilPage(ArtificeInfoPage.class);
		click(R.id.artifice_info_btn_artifice);
		untilCount(0, 14, 1);
		assertEquals(1, count(0, 13));
		assertEquals(silver - 10, silver());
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
