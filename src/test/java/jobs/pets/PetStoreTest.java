package jobs.pets;

import static org.junit.Assert.assertNull;

import org.junit.Test;

import com.xgame91.R;
import server.StandInServer;
import uilayout.PetListPanel;

/** An NPC's pet store (wheel 1) opens its page, which its exit closes. */
public class PetStoreTest extends PetRun {
	@Test
	public void thePetStoreOpens() throws Exception {
		server.npcs.add(new StandInServer.Npc("home", 2, "Keeper", 300, 1, 3));
		enterWorld();
		wheel("Keeper", 1);
		untilPage(PetListPanel.class);
		click(R.id.petexitBtn);
		play(200);
		assertNull(activity.currentPage);
	}
}
