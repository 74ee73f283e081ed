package app.ui;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;

import org.junit.Test;

import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xgame91.R;
import jobs.battle.BattleSupport;
import uilayout.fight.CaptureSuccessScreen;

/**
 * In the battle HUD's package, whose ball button it finds: a role past the tutorial has the
 * catch ball on its HUD. Once the pet's hit has left the Mossling at 12 of 40 HP, a ball thrown
 * takes it: one ball fewer, the catch plays and the capture screen shows the new pet's values.
 */
public class CatchPetTest extends BattleSupport {
	@Test
	public void aBallThrownAtAWeakMonsterCatchesIt() throws Exception {
		server.startPhase = 100;
		fightInForest(MOSSLING);
		untilHp(1, 12);
		CatchBallSprite ball = PetCatchScene.getInstance().petActors[2];
		int x = (int) ball.D() + ball.width / 2, y = (int) ball.E() + ball.b() / 2;
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		untilPage(CaptureSuccessScreen.class);
		assertEquals(4, ball.count);
		ViewGroup rows = (ViewGroup) view(R.id.fight_capure_info_linears);
		assertEquals("12", ((TextView) rows.getChildAt(0).findViewById(R.id.handbook_pet_info_linear_item_content_1)).getText().toString());
		// The stat rows stand one under another, the last one too in sight.
		inSight(rows.getChildAt(rows.getChildCount() - 1));
	}
}
