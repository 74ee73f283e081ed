package jobs.pets;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.xgame91.R;
import uilayout.pet.PetDrillPanel;
import uilayout.pet.PetFosterScreen;
import uilayout.pet.PetInfoPage;

/** J26: from the pet page, a drill raises an attribute for drill grass; fostering raises a growth. */
public class PetTrainTest extends PetRun {
	@Test
	public void drillAndFoster() throws Exception {
		enterWorld();
		menu(1);
		untilPage(PetInfoPage.class);
		click(R.id.petDrillBut);
		untilPage(PetDrillPanel.class);
		untilText(R.id.attValue, "30");
		// The easy drill of the first attribute, attack: +2 for one grass.
		click(R.id.putongQianghuaBut);
		untilText(R.id.attValue, "32");
		assertEquals("2", text(R.id.attZZHValue));
		assertEquals(32, game.worldScene.cardSlots[0].attack);

		click(R.id.eixtBut);
		untilPage(PetInfoPage.class);
		click(R.id.petFosterBut);
		untilPage(PetFosterScreen.class);
		untilText(R.id.attValue, "Attack +6 a level");
		// The easy foster of attack growth, for one fruit.
		click(R.id.putongQianghuaBut);
		untilText(R.id.attValue, "Attack +7 a level");
		assertEquals(7, game.worldScene.cardSlots[0].attackGrowth);
	}

	private String text(int id) {
		return ((android.widget.TextView) view(id)).getText().toString();
	}
}
