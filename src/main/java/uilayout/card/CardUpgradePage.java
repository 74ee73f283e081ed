/*
 * Card upgrade page used as a single shared instance. Callers store all display data with
 * setCardInfo, then show the page. onShown binds the views once and renders the stored data,
 * enabling the upgrade button only when upgradeState is 1. setResultInfo stores a result text and
 * posts message 0, which opens a dialog showing it. hide turns loading off if changed is set, then
 * removes the root view.
 */
package uilayout.card;

import android.app.Dialog;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.math.MathUtil;
import com.lanmera.GameScreen;
import com.xgame91.R;
import uilayout.CardView;

/**
 * 卡牌合成页面
 * 
 */
public final class CardUpgradePage extends CardView {

	/**
	 * One shared page. getInstance() creates it on the first call and returns it afterwards.
	 */
	private static CardUpgradePage instance;
	public int cardId;
	private ImageView cardIcon;
	private TextView nameText, levelText, stuffText, silverText, successText;
	private ImageView changeIcon;
	private TextView changeEdit, vipText, blessText;
	private ImageButton upButton, mallButton, exitButton;
	/** 卡牌信息. **/
	private String cardInfo;
	/**
	 * Percentage substituted into the pet_card_succe_percent string on each show.
	 */
	private int successPercent;

	/** 替换道具图标ID. **/
	int iconId;
	/** 银两花费. **/
	private int silverCost;
	/** VIP加速奖励比例. **/
	private int vipAdd;
	/** 祝福种子奖励比例. **/
	private int blessAdd;
	/**
	 * When true, hide() turns loading off and resets this to false.
	 */
	boolean changed;
	Object stuffBean;
	/** 卡牌合图标 *. */
	private Object baseBean;
	/** 为1时可以合成. **/
	private byte upgradeState;

	private String resultInfo;

	private View.OnClickListener upClickListener = new FuseActionClickListener(
			this);
	private View.OnClickListener mallClickListener = new PetActionClickListener(
			this);
	private View.OnClickListener exitClickListener = new BackClickListener(this);

	/** 取得卡牌合图实例. **/
	public static CardUpgradePage getInstance() {
		if (instance == null) {
			instance = new CardUpgradePage();
		}
		return instance;
	}

	public CardUpgradePage() {
		super(R.layout.ui_card_upgrade);
	}

	@Override
	public final void onShown() {
		super.onShown();
		// cardIcon doubles as the first-show marker: view lookups, listener bindings and bold
		// titles run only on the first onShown, while the data rendering below runs every time.
		if (cardIcon == null) {
			cardIcon = (ImageView) rootView
					.findViewById(R.id.card_upgrade_info_icon);
			nameText = (TextView) rootView
					.findViewById(R.id.card_upgrade_info_name);
			levelText = (TextView) rootView
					.findViewById(R.id.card_upgrade_info_lv);
			stuffText = (TextView) rootView
					.findViewById(R.id.card_upgrade_info_stuff);
			silverText = (TextView) rootView
					.findViewById(R.id.card_upgrade_info_silver);
			successText = (TextView) rootView
					.findViewById(R.id.card_upgrade_num_change_desc);
			changeIcon = (ImageView) rootView
					.findViewById(R.id.card_upgrade_num_change_icon);
			changeEdit = (TextView) rootView
					.findViewById(R.id.card_upgrade_num_change_edit);
			vipText = (TextView) rootView
					.findViewById(R.id.card_upgrade_tips2_vip_text);
			blessText = (TextView) rootView
					.findViewById(R.id.card_upgrade_tips2_bless_text);
			upButton = (ImageButton) rootView
					.findViewById(R.id.card_upgrade_btn_up);
			mallButton = (ImageButton) rootView
					.findViewById(R.id.card_upgrade_btn_mall);
			exitButton = (ImageButton) rootView
					.findViewById(R.id.card_upgrade_btn_exit);
			// 绑定事件
			upButton.setOnClickListener(upClickListener);
			mallButton.setOnClickListener(mallClickListener);
			exitButton.setOnClickListener(exitClickListener);
			LinearLayout titleLayout = (LinearLayout) rootView
					.findViewById(R.id.card_update_table_title);
			// Every child of the title row is cast to TextView, so that layout must hold only
			// TextViews.
			for (int i = 0; i < titleLayout.getChildCount(); i++) {
				((TextView) titleLayout.getChildAt(i)).getPaint()
						.setFakeBoldText(true);
			}
		}
		// 显示卡牌合图
		String info = "getResId(mBaseBean)>>>>>>>>>>>>>>>>>>>>>>"
				+ getIconRes(baseBean) + " ,mIconId: " + iconId + " ,resId: "
				+ getSkillIcon(iconId);
		cardIcon.setImageResource(getIconRes(baseBean));
		// A negative iconId means no replacement item: the change icon is cleared and the mall
		// button shows the other image.
		if (iconId >= 0) {
			changeIcon.setImageResource(getTypeIcon(iconId));
			mallButton.setImageResource(R.drawable.btn_text_quxiadaoju);
		} else {
			changeIcon.setImageBitmap(null);
			mallButton.setImageResource(R.drawable.btn_text_tigaojilv);
		}

		// 显示卡牌名称等
		String[] data = cardInfo.split(",");
		// cardInfo, split on commas above, must be non-null and hold at least three fields: name,
		// level and material. For example "A,5,B" shows A, 5 and B, while fewer fields throw
		// ArrayIndexOutOfBoundsException.
		nameText.setText(data[0]);
		levelText.setText(data[1]);
		stuffText.setText(data[2]);
		silverText.setText(silverCost + "");
		// 显示成功率
		String successString = GameScreen.instance.activity
				.getString(R.string.pet_card_succe_percent);
		// successPercent replaces the placeholder in the localized template; the same MathUtil
		// call fills the VIP and blessing texts below.
		successString = MathUtil.replacePlaceholder(successString, successPercent
				+ "");
		successText.setText(successString);
		/** 显示VIP ,神迹奖励. **/
		String VIPAdd = GameScreen.instance.activity
				.getString(R.string.pet_upgrade_vip_add);
		String BlessAdd = GameScreen.instance.activity
				.getString(R.string.pet_upgrade_bless_add);
		vipText.setText(MathUtil.replacePlaceholder(VIPAdd, vipAdd + ""));
		blessText.setText(MathUtil.replacePlaceholder(BlessAdd, blessAdd + ""));
		upButton.setEnabled(upgradeState == 1);
	}

	/**
	 * 卡牌属性名：卡牌等级：最小成功率：成功率增加道具：消耗银两: VIP社增加, 神迹祝福增加
	 * */
	public final void setCardInfo(int cardId, String cardInfo,
			int successPercent, int mIconId, int silverCost, int vipAdd,
			int blessAdd, byte upgradeState, Object stuffBean, Object baseBean) {
		// Only stores the values; nothing is redrawn until the next onShown, so call this before
		// showing the page.
		this.cardInfo = cardInfo;
		this.successPercent = successPercent;
		this.iconId = mIconId;
		this.silverCost = silverCost;
		this.vipAdd = vipAdd;
		this.blessAdd = blessAdd;
		this.upgradeState = upgradeState;
		this.stuffBean = stuffBean;
		this.baseBean = baseBean;
		this.cardId = cardId;
	}

	public final void setResultInfo(String string) {
		resultInfo = string;
		// Posting instead of building the dialog here sends the work through onMessageReceived,
		// the page's message path.
		Message message = new Message();
		message.what = 0;
		this.postMessage(message);
	}

	@Override
	public final void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
		switch (msg.what) {
		case 0:
			// Message 0 inflates a fresh result dialog each time, fills it with resultInfo, and
			// gives its two buttons listeners holding this page and the dialog.
			RelativeLayout resultLayout = (RelativeLayout) inflateLayout(R.layout.pet_strengthen_no_tools);
			Dialog dialog = GameScreen.instance.activity
					.createDialog(resultLayout);
			dialog.show();
			ImageButton exitBut, toBuyBut;
			exitBut = (ImageButton) resultLayout.findViewById(R.id.exitBut);
			toBuyBut = (ImageButton) resultLayout.findViewById(R.id.toBuyBut);
			TextView infoText = (TextView) resultLayout
					.findViewById(R.id.fightReusltInfo);
			infoText.setText(resultInfo);
			exitBut.setOnClickListener(new DialogDismissListener(this, dialog));
			toBuyBut.setOnClickListener(new DialogConfirmListener(this, dialog));
			break;
		}
	}

	@Override
	public final void showFirst() {
		// The refresh work is handed to DelayedRefreshTask on the activity's UI thread instead of
		// the inherited showFirst.
		GameScreen.instance.activity.runOnUiThread(new DelayedRefreshTask(this));
	}

	@Override
	public final void hide() {
		// The flag gates the loading reset, so loading is turned off once per change.
		if (changed) {
			GameScreen.instance.activity.setLoading(false);
			changed = false;
		}
		GameScreen.instance.activity.removeView(rootView);
	}

}
