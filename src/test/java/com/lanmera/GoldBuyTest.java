package com.lanmera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;

import app.battle.BattleScene;
import app.protocol.PlayerDetail;
import com.xgame91.R;
import ndplatform.GoldBuyView;
import uilayout.login.MainMenuScreen;

/** The gold page: a purchase on the platform stand-in ends unpaid, with the game's failure text. */
public class GoldBuyTest extends GameRun {
	@Test
	public void aPurchaseEndsUnpaid() throws Exception {
		untilPage(MainMenuScreen.class);
		BattleScene.playerData = new PlayerDetail();
		activity.showPage(GoldBuyView.releaseTask());
		untilPage(GoldBuyView.class);
		type(R.id.charge_fee_num_edit, "100");
		click(R.id.charge_btn_ok);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("充值失败", toast());
	}
}
