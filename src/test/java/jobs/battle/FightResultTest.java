package jobs.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.Test;

import android.view.ViewGroup;
import android.widget.TextView;

import app.battle.BattleScene;
import app.protocol.EquipSlot;
import com.xgame91.R;
import uilayout.fight.FightResultPanel;
import uilayout.fight.MonsterFightLayer;

/**
 * A won battle shows its result: the exp it brought and the dropped herb, which is in the bag
 * now (four at the start); closing the panel takes the role back to the forest's monster list.
 */
public class FightResultTest extends BattleSupport {
	@Test
	public void aWonBattleShowsWhatItBroughtAndLeadsBack() throws Exception {
		fightInForest(MOSSLING);
		untilHp(0, 118);
		untilPage(FightResultPanel.class);
		assertTrue(((TextView) view(R.id.fight_result_tips)).getText().toString().contains("30"));
		ViewGroup drops = (ViewGroup) view(R.id.fight_result_info_list);
		assertEquals("Herb x 1", ((TextView) drops.getChildAt(0).findViewById(R.id.fight_result_item_text)).getText().toString());
		int herbs = 0;
		for (EquipSlot slot : game.worldScene.battleArrayCopies[0]) {
			herbs += slot != null && slot.id == 11 ? slot.count : 0;
		}
		assertEquals(5, herbs);
		click(R.id.fight_result_exit_btn);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return !BattleScene.flagOne && MonsterFightLayer.getInstance().isShowing;
			}
		});
		assertFalse(activity.currentPage instanceof FightResultPanel);
	}
}
