package jobs.items;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;

import app.battle.BattleScene;
import app.slide.MenuPanel;
import com.xgame91.R;
import ndplatform.GoldBuyView;
import uilayout.BuyScreen;

/**
 * The shop (menu code 6) sells potions for gold; its recharge button opens the gold page,
 * whose payment stays unpaid on the platform stand-in, so the gold does not change.
 */
public class GoldShopTest extends ItemsRun {
	@Test
	public void goldBuysPotionsAndARechargeStaysUnpaid() throws Exception {
		enterWorld();
		// Gold is bought with money; the operator's grant stands in for a settled payment.
		server.grantGold("ann", 10);
		MenuPanel.dispatchAction(6);
		untilPage(BuyScreen.class);
		BuyScreen shop = (BuyScreen) activity.currentPage;
		pick(shop.cardList, 0);
		page(R.id.toolsSellbtn).performClick();
		type(R.id.number_edit_text, "4");
		click(R.id.sale_input_btn_ok);
		untilCount(0, 12, 4);
		assertEquals(2, BattleScene.playerData.jinbi);
		untilText(shop.jinbiText, "2");

		page(R.id.toolsDiscardbtn).performClick();
		untilPage(GoldBuyView.class);
		type(R.id.charge_fee_num_edit, "100");
		click(R.id.charge_btn_ok);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("充值失败", toast());
		assertEquals(2, BattleScene.playerData.jinbi);
	}
}
