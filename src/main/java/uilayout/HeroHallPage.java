/*
 * Shared card page, reached through getInstance, that shows rank, exp, score, silver and level and
 * opens challenge dialogs. setHeroInfo stores the values in package fields; onShown binds the
 * widgets and button listeners on first display, then posts UpdateInfoRunnable to the UI thread to
 * copy those fields into the text views, so values set after that post are not shown until the
 * next showing. showChallenge builds a dialog per slot and keeps it in dialog, which
 * ChallengeConfirmCallback dismisses and clears.
 */
package uilayout;

import android.app.Dialog;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.battle.BattleScene;
import app.math.MathUtil;
import app.protocol.ItemSlot;
import com.lanmera.GameScreen;
import com.xgame91.R;
import text.TextFlag;

/**
 * 大厅(挑战，购买等)
 */
public final class HeroHallPage extends CardView {
	/**
	 * The single shared page, created on the first call to getInstance.
	 */
	private static HeroHallPage instance;
	/**
	 * These values are copied into the text views by UpdateInfoRunnable; descText receives level.
	 */
	int rank;
	int exp;
	int score;
	int silver;
	int level;
	/**
	 * Passed by BuyClickListener2 to the buy confirmation dialog.
	 */
	String actionText;
	String timeValue;
	// 挑战框
	Dialog dialog;

	TextView rankText;
	TextView expText;
	TextView scoreText;
	TextView silverText;
	TextView descText;
	TextView timeView;

	// 按钮
	private ImageButton buyButton;
	private ImageButton rewardButton;
	private ImageButton exitButton;

	/**
	 * Creates the shared page on the first call and returns that same object afterwards.
	 */
	public static HeroHallPage getInstance() {
		if (instance == null) {
			instance = new HeroHallPage();
		}
		return instance;
	}

	public HeroHallPage() {
		super(R.layout.ui_hero_hall);
	}

	@Override
	public final void onShown() {
		// Widgets are looked up once, with a null rankText marking the first showing, so later
		// showings only refresh the text.
		super.onShown();
		// 初始化按钮
		if (rankText == null) {
			rankText = (TextView) rootView
					.findViewById(R.id.hero_hall_main_info_rank_content);
			expText = (TextView) rootView
					.findViewById(R.id.hero_hall_main_info_exp_content);
			scoreText = (TextView) rootView
					.findViewById(R.id.hero_hall_main_info_score_content);
			silverText = (TextView) rootView
					.findViewById(R.id.hero_hall_main_info_silver_content);
			descText = (TextView) rootView
					.findViewById(R.id.hero_hall_desc_content);
			timeView = (TextView) rootView.findViewById(R.id.hero_hall_time);
			// 三个按钮
			buyButton = (ImageButton) rootView
					.findViewById(R.id.hero_hall_btn_buy);
			rewardButton = (ImageButton) rootView
					.findViewById(R.id.hero_hall_btn_get_reward);
			exitButton = (ImageButton) rootView
					.findViewById(R.id.hero_hall_btn_exit);
			// 监听按钮
			buyButton.setOnClickListener(new BuyClickListener2(this));
			rewardButton.setOnClickListener(new GetRewardClickListener(this));
			exitButton.setOnClickListener(new ExitClickListener(this));
		}
		// Text views may only be changed on the UI thread, so the refresh is posted there rather
		// than run inline.
		UpdateInfoRunnable updateInfoRun = new UpdateInfoRunnable(this);
		GameScreen.instance.activity.runOnUiThread(updateInfoRun);
	}

	/**
	 * level and rank widen to int from byte and short; none2 becomes actionText and time becomes
	 * timeValue.
	 */
	public final void setHeroInfo(byte level, String time, String none,
			String none2, short rank, int exp, int score, int silver) {
		this.level = level;
		timeValue = time;
		actionText = none2;
		this.rank = rank;
		this.exp = exp;
		this.score = score;
		this.silver = silver;
	}

	public final void showChallenge(final ItemSlot chl) {
		// The dialog opens only when the slot's battle scene id is not the current seed; otherwise
		// the call does nothing.
		if (!BattleScene
				.isCurrentSeed(chl.detail.battleSceneId)) {
			RelativeLayout payView = (RelativeLayout) inflateLayout(R.layout.ui_hero_hall_challenge);
			Dialog paymentDialog = GameScreen.instance.activity
					.createDialog(payView);
			// Kept so ChallengeConfirmCallback can tell whether a dialog is open and dismiss it.
			this.dialog = paymentDialog;
			paymentDialog.show();
			TextView cNametext = (TextView) payView
					.findViewById(R.id.hero_hall_challenge_rank_name);
			TextView cNameContent = (TextView) payView
					.findViewById(R.id.hero_hall_challenge_name);
			TextView pLevel = (TextView) payView
					.findViewById(R.id.hero_hall_challenge_lv_content);
			TextView pAtt = (TextView) payView
					.findViewById(R.id.hero_hall_challenge_att);
			TextView pDef = (TextView) payView
					.findViewById(R.id.hero_hall_challenge_def);
			TextView pSpd = (TextView) payView
					.findViewById(R.id.hero_hall_challenge_spd);
			TextView pLive = (TextView) payView
					.findViewById(R.id.hero_hall_challenge_life);
			TextView pMagic = (TextView) payView
					.findViewById(R.id.hero_hall_challenge_magic);

			String getName = GameScreen.instance.activity
					.getString(R.string.hero_hall_challenge_rank_name);
			String nameStr = chl.reward.name;
			// The rank template gets the slot's kind and TextFlag.D(name, 1) substituted, and the
			// result is turned into a spannable.
			String str = MathUtil
					.replacePlaceholders(
							getName,
							(chl.kind) + "",
							TextFlag.D(nameStr, 1));
			cNametext.setText(TextFlag.getInstance().toSpannable(str));

			// The owner's name, the localized connector string and the formatted reward name are
			// concatenated in that order.
			getName = chl.detail.playerName
					+ GameScreen.instance.activity
							.getString(R.string.hero_hall_challenge_name_own)
					+ TextFlag.D(chl.reward.name, 1);
			str = getName;
			cNameContent.setText(TextFlag.getInstance().toSpannable(str));

			// 显示等级等属性
			pLevel.setText(chl.reward.level + "");
			// Each stat reads label, two spaces, then value: an att of 120 shows as the att label
			// followed by "  120".
			pAtt.setText(GameScreen.instance.activity
					.getString(R.string.pet_info_att) + "  " + chl.reward.att);
			pDef.setText(GameScreen.instance.activity
					.getString(R.string.pet_info_def) + "  " + chl.reward.def);
			pSpd.setText(GameScreen.instance.activity
					.getString(R.string.pet_info_spd) + "  " + chl.reward.spd);
			pLive.setText(GameScreen.instance.activity
					.getString(R.string.pet_info_life) + "  " + chl.reward.life);
			pMagic.setText(GameScreen.instance.activity
					.getString(R.string.pet_info_mp) + "  " + chl.reward.mp);

			ImageButton cOkButton = (ImageButton) payView
					.findViewById(R.id.hero_hall_challenge_btn_ok);
			ImageButton cExitButton = (ImageButton) payView
					.findViewById(R.id.hero_hall_challenge_btn_exit);

			// OK asks for a second confirmation, exit only dismisses, and the comparison button
			// dismisses and then opens the comparison page.
			cOkButton.setOnClickListener(new ChallengeClickListener(this, chl));
			cExitButton.setOnClickListener(new DismissClickListener4(this,
					paymentDialog));

			ImageButton comparison = (ImageButton) payView
					.findViewById(R.id.petComparison);
			comparison
					.setOnClickListener(new ComparisonClickListener(this, paymentDialog, chl));

		}
	}

}
