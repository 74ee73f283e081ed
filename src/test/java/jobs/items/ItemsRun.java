package jobs.items;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.LinearLayout;

import app.battle.BattleScene;
import app.scene.Actor;
import com.lanmera.GameRun;
import com.xgame91.R;

/** The item jobs' runs: the world entered, pages driven by their own views. */
abstract class ItemsRun extends GameRun {

	/** A view of the page on top (pages under it may hold views of the same id). */
	protected View page(int id) {
		View view = activity.currentPage.rootView.findViewById(id);
		assertNotNull(view);
		return view;
	}

	/** Taps the card at index of a card strip. */
	protected void pick(LinearLayout cards, int index) throws Exception {
		tapView(cards.getChildAt(index).findViewById(R.id.card_item));
	}

	/**
	 * Chooses an item of an NPC's wheel, as the wheel's item does (WheelItem posts it to the
	 * activity, which hands it to onItemAction); the wheel opens around an NPC whose effectValue
	 * names its store. Until the world places NPCs (the HUD and NPC helper's work), the NPC is made
	 * here.
	 */
	protected void wheel(int item, int npc) {
		Actor target = new Actor(null);
		target.effectValue = npc;
		game.touchControl.setTarget(target);
		game.touchControl.onItemAction(item);
	}

	protected static int silver() {
		return BattleScene.playerData.yinbi;
	}
}
