package jobs.social;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;

import app.battle.BattleScene;
import app.scene.Actor;
import com.lanmera.GameRun;
import com.xgame91.R;
import uilayout.family.FamilyMemberPage;
import uilayout.family.FamilyPage;

/**
 * An NPC's wheel item 10 lists the families; the player joins the one shown first and item 9
 * shows its members, the chief first and the player as trainee with a trainee's buttons; item 27's
 * dialog founds a family, not for a member of one; the player leaves, and the page lists the chief.
 */
public class FamilyTest extends GameRun {
	@Test
	public void aPlayerJoinsAFamilyAndSeesItsMembers() throws Exception {
		server.family("Founders", "Mo");
		enterWorld();
		wheel(10);
		untilPage(FamilyPage.class);
		ListView families = FamilyPage.instance.memberList;
		untilRows(families, 1);
		assertEquals("Founders", text(families, R.id.family_list_name));
		click(R.id.family_btn_join);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return !activity.isLoading();
			}
		});
		assertEquals("You joined the family Founders.", toast());
		activity.currentPage.hide();
		wheel(9);
		untilPage(FamilyMemberPage.class);
		ListView members = FamilyMemberPage.getInstance().memberList;
		untilRows(members, 2);
		assertEquals("Mo", text(members, R.id.family_member_list_name));
		TextView me = (TextView) members.getChildAt(1).findViewById(R.id.family_member_list_name);
		assertEquals(BattleScene.playerData.name, me.getText().toString());
		assertEquals(activity.getString(R.string.family_job_temporary),
				((TextView) members.getChildAt(1).findViewById(R.id.family_member_list_job)).getText().toString());
		// A trainee's buttons: mail and leave, none of the chief's.
		assertArrayEquals(new int[] { R.drawable.btn_text_youjian, R.drawable.btn_text_tuichu },
				FamilyMemberPage.getInstance().buttonIcons);
		// Item 27 opens the dialog that founds a family, which a member of one may not.
		activity.currentPage.hide();
		wheel(27);
		type(R.id.create_famliy_edit_text, "Dawn");
		type(R.id.create_family_info_edit_text, "Early risers");
		click(R.id.family_create_yes_but);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return !activity.isLoading();
			}
		});
		assertEquals("You are in the family Founders already.", toast());
		// Leave: the open members page lists the chief alone.
		wheel(9);
		untilPage(FamilyMemberPage.class);
		untilRows(members, 2);
		FamilyMemberPage.getInstance().jobButtons[1].performClick();
		untilRows(members, 1);
		assertEquals("You left the family Founders.", toast());
		assertEquals("Mo", text(members, R.id.family_member_list_name));
	}

	/** Chooses an item of an NPC's wheel, as the wheel's item does. */
	private void wheel(int item) {
		game.touchControl.setTarget(new Actor(null));
		game.touchControl.onItemAction(item);
	}

	private void untilRows(final ListView list, final int n) throws Exception {
		until(new Callable<Boolean>() {
			public Boolean call() {
				return list.getChildCount() == n && !activity.isLoading();
			}
		});
	}

	private static String text(ListView list, int id) {
		return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
	}
}
