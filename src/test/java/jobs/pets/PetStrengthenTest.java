package jobs.pets;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;

import org.junit.Test;

import com.xgame91.R;
import server.StandInServer;
import uilayout.pet.PetStrengthenPanel;

/**
 * The pet keeper's attack strengthen (wheel 17) shows the crystals it takes and, on a refresh, how many are held; a middle crystal
 * raises the Emberfox's attack bonus by 2 (attack 30 to 32) and one of the two crystals is left.
 */
public class PetStrengthenTest extends PetRun {
	@Test
	public void aCrystalRaisesTheChosenBonus() throws Exception {
		server.npcs.add(new StandInServer.Npc("home", 2, "Keeper", 600, 17));
		enterWorld();
		play(400);
		wheel("Keeper", 17);
		untilPage(PetStrengthenPanel.class);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return PetStrengthenPanel.getInstance().subSlot1 != null && !activity.isLoading();
			}
		});
		assertEquals("Middle crystal", PetStrengthenPanel.getInstance().subSlot1.name);
		activity.refreshView(); // as the tutorial's timed refresh does: the page redraws its crystal counts
		untilText(R.id.rightinfo22, "2/1");
		click(R.id.zhongJiQianghuaBut);
		untilText(R.id.title11, "Emberfox");
		untilText(R.id.attValue, "32");
		assertEquals("2", ((android.widget.TextView) view(R.id.attZZHValue)).getText().toString());
		assertEquals(32, game.worldScene.cardSlots[1].attack);
	}
}
