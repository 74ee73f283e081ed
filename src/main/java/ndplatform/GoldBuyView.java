package ndplatform;

import android.view.View;
import android.widget.EditText;

import app.battle.BattleScene;
import com.lanmera.GameScreen;
import com.lanmera.MainActivity;
import com.nd.commplatform.NdCommplatform;
import com.xgame91.R;
import uilayout.CardView;

/**
 * 充值页：输入金额，向平台下单付款。
 * The order stays pending until it is settled: a payment the platform refuses settles it at once
 * as a failed recharge; otherwise the game server's recharge answer (ackAuthRecharge) does.
 */
public final class GoldBuyView extends CardView {
	private static GoldBuyView instance;

	/** The gold of the order not settled yet, 0 when there is none. */
	private static int pendingOrder;

	private EditText amountField;

	public GoldBuyView() {
		super(R.layout.platform_91_goods_buy);
		amountField = (EditText) rootView.findViewById(R.id.charge_fee_num_edit);
		rootView.findViewById(R.id.charge_btn_ok).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				buy(MainActivity.readIntText(amountField));
			}
		});
		rootView.findViewById(R.id.charge_btn_exit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				hide();
			}
		});
	}

	public static GoldBuyView getInstance() {
		if (instance == null) {
			instance = new GoldBuyView();
		}
		return instance;
	}

	public static void clearPendingOrder() {
		pendingOrder = 0;
	}

	/** An order left from the last session is paid again. */
	public void checkPendingOrder() {
		if (pendingOrder > 0) {
			buy(pendingOrder);
		}
	}

	private void buy(int gold) {
		if (gold <= 0) {
			GameScreen.instance.showMessageRes(R.string.second_confirm_number_error);
			return;
		}
		pendingOrder = gold;
		if (!NdCommplatform.getInstance().ndUniPay(gold, GameScreen.instance.activity)) {
			GameScreen.instance.worldScene.ackAuthRecharge(0, BattleScene.playerData.posX);
		}
	}
}
