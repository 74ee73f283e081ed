package jobs.pets;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.xgame91.R;
import server.StandInServer;
import uilayout.pet.PetAdvancedUi;

/**
 * The pet keeper's advance (wheel 14) shows what advancing the Emberfox takes, one of the
 * two advance stones; advancing it adds a tenth to its attack (30 to 33), and the next grade
 * takes two stones, of which one is left: its advance tells that too few are held.
 */
public class PetAdvanceTest extends PetRun {
	@Test
	public void advancingTakesStonesAndRaisesThePet() throws Exception {
		server.npcs.add(new StandInServer.Npc("home", 2, "Keeper", 600, 14));
		enterWorld();
		play(400);
		wheel("Keeper", 14);
		untilPage(PetAdvancedUi.class);
		untilText(R.id.rightinfo11, "2/1");
		assertEquals("30", ((android.widget.TextView) view(R.id.attValue)).getText().toString());
		click(R.id.putongQianghuaBut);
		untilText(R.id.title11, "Emberfox");
		untilText(R.id.rightinfo11, "1/2");
		assertEquals("33", ((android.widget.TextView) view(R.id.attValue)).getText().toString());
		assertEquals("3", ((android.widget.TextView) view(R.id.attZZHValue)).getText().toString());
		click(R.id.putongQianghuaBut);
		untilText(R.id.fightReusltInfo, activity.getString(R.string.pet_strengthen_no_tools));
	}
}
