package jobs.pets;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;

import org.junit.Test;

import com.xgame91.R;
import server.StandInServer;
import uilayout.pet.PetBirthScreen;

/**
 * The pet keeper's rebirth (wheel 13) rolls the Emberfox's growths anew for a rebirth pill;
 * Replace keeps the rolled ones: the pet's attack growth is the rolled value now.
 */
public class PetRebirthTest extends PetRun {
	@Test
	public void aRebirthRollsGrowthsThatReplaceTheOldOnes() throws Exception {
		server.npcs.add(new StandInServer.Npc("home", 2, "Keeper", 600, 13));
		enterWorld();
		play(400);
		wheel("Keeper", 13);
		untilPage(PetBirthScreen.class);
		untilText(R.id.chengzhang1, "6");
		untilText(R.id.rightinfo11, "2/1");
		click(R.id.chongshengBut);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return PetBirthScreen.getInstance().extraNames != null && !activity.isLoading();
			}
		});
		String rolled = PetBirthScreen.getInstance().extraNames[0];
		untilText(R.id.chengzhang1new, rolled);
		untilText(R.id.rightinfo11, "1/1");
		click(R.id.tihuanBut);
		untilText(R.id.chengzhang1, rolled);
		assertEquals(rolled, "" + game.worldScene.cardSlots[1].attackGrowth);
	}
}
