package jobs.pets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;

import app.battle.BattleScene;
import com.lanmera.MainActivity;
import com.xgame91.R;
import uilayout.PetPage;

/**
 * The role page shows the role's main pet, its name and level, its achievements from the
 * server (the info tab's confirm button back after them), and spends talent points.
 */
public class RoleInfoTest extends PetRun {
	@Test
	public void showsTheRoleItsGradeAndTalents() throws Exception {
		enterWorld();
		// The status panel's tap on the role's icon (app.hud.StatusPanel) opens its tab, here the
		// pet's: the role's own main pet, the one in battle.
		MainActivity.openStage(1);
		untilPage(PetPage.class);
		untilText(R.id.petName, "Emberfox");
		assertEquals("120/120", ((TextView) view(R.id.petHpValue)).getText().toString());
		final LinearLayout tabs = (LinearLayout) view(R.id.optioncard);
		tabs.getChildAt(0).performClick();
		untilText(R.id.nameValue, BattleScene.playerData.name);
		assertEquals("1", ((TextView) view(R.id.lvValue)).getText().toString());

		// Achievements: one pet and two owned, none raised yet.
		tabs.getChildAt(3).performClick();
		until(new Callable<Boolean>() {
			public Boolean call() {
				ListView list = (ListView) activity.findViewById(R.id.listView);
				return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 4;
			}
		});
		PetPage page = (PetPage) activity.currentPage;
		assertEquals(1, page.skillEntries[0].state);
		assertEquals(0, page.skillEntries[2].state);
		// Back on the info tab, its confirm button shows again.
		tabs.getChildAt(0).performClick();
		untilText(R.id.nameValue, BattleScene.playerData.name);
		assertTrue("confirm button shown", view(R.id.sureBut).isShown());

		// Talents: two free points on the first value, then confirm.
		tabs.getChildAt(2).performClick();
		untilText(R.id.value5, "5");
		click(R.id.button1);
		click(R.id.button1);
		click(R.id.sureBut);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return BattleScene.playerData.str == 2 && BattleScene.playerData.luck == 3;
			}
		});
		untilText(R.id.value1, "2");
	}
}
