package jobs.items;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;

import org.junit.Test;

import com.xgame91.R;
import uilayout.pet.PetEquipForgeScreen;

/**
 * The toolbar's forge slot (kind 3) opens the list of equipment in the making, which the
 * server answers (none is being made: making runs on the slot's own countdown); exit closes it.
 */
public class EquipmentTest extends ItemsRun {
	@Test
	public void theForgeListIsAnswered() throws Exception {
		enterWorld();
		// The call CountdownSlot makes for kind 3 (the toolbar belongs to the HUD's work).
		activity.showScreen(PetEquipForgeScreen.getInstance());
		untilPage(PetEquipForgeScreen.class);
		assertEquals("No equipment is being made.", toast());
		click(R.id.eixtBut);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return !PetEquipForgeScreen.getInstance().isShowing;
			}
		});
	}
}
