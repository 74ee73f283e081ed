/*
 * onShown binds the list, adapter and buttons once per instance and then asks the controller for
 * the reward list of npcId. The reply comes back through showRewards, which posts the list swap to
 * the UI thread and starts a countdown thread. That thread, the row listener and the accept button
 * share selected, rewards and the timing fields through package access. updateTimeText formats the
 * minutes and posts the text back to the UI thread.
 */
package uilayout.task;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.math.MathUtil;
import app.protocol.RoomInfo;
import com.lanmera.GameScreen;
import com.xgame91.R;
import uilayout.CardView;

import java.util.ArrayList;

/**
 * Reward list at an NPC with a countdown to the next refresh. One shared instance comes from
 * getInstance().
 */
public final class RewardScreen extends CardView {

	private static RewardScreen instance;

	/**
	 * 当前NPC,之编号.
	 */
	public int npcId;

	ImageButton acceptButton;

	private ImageButton exitButton, reflashButton;

	/**
	 * selected indexes rewards and is -1 after a list swap; selectedState copies the vip of the
	 * task last given to updateAcceptButton, or 0 for none.
	 */
	int selected, selectedState;

	/**
	 * 悬赏列表.
	 */
	private ListView listView;

	/**
	 * Holds RoomInfo items; created on the first onShown, so it is null before that.
	 */
	ArrayList rewards;

	RewardListAdapter adapter;

	/**
	 * 标志为正在倒数. 如果不是倒数,没有必要去刷新界面.
	 */
	boolean counting;

	/**
	 * 请求悬赏列表时之时间. 由此比对当前时间,得出还剩多少时间.
	 */
	long startTime;

	/**
	 * 剩余多少分钟.
	 */
	int remainMinutes;

	/**
	 * Seconds from the request until the next refresh, set by showRewards.
	 */
	int totalSeconds;

	/**
	 * 用于显示剩余时间之控件.
	 */
	TextView timeText;

	/**
	 * 用于显示剩余时间之字符串.
	 */
	String timeString = "";

	public RewardScreen() {
		super(R.layout.ui_reward);
	}

	/**
	 * 选中一条悬赏任务.
	 * 
	 * @param position
	 *            选中索引.
	 * @param updateUi
	 *            是否更新界面, true时为用户手动选中. false时为列表刷新时.
	 * 
	 */
	void select(int position, boolean updateUi) {
		// Stored without a range check; getSelectedReward maps out-of-range indexes to null.
		selected = position;
		if (updateUi) {
			GameScreen.activity
					.runOnUiThread(new RewardRefreshTask(this));
		}
	}

	/**
	 * 
	 * 根据一条任务来更新按钮状态.
	 */
	static void updateAcceptButton(RewardScreen screen, RoomInfo task) {
		// Null disables the button and shows the accept image. A task enables it with an image by
		// vip: 1 accept, 2 view, 3 submit; other values keep the previous image.
		if (task == null) {
			screen.acceptButton.setImageResource(R.drawable.btn_text_jieshourenwu);
			screen.acceptButton.setEnabled(false);
			screen.selectedState = 0;
		} else {
			screen.acceptButton.setEnabled(true);
			screen.selectedState = task.vip;
			switch (task.vip) {
			case 1:
				screen.acceptButton
						.setImageResource(R.drawable.btn_text_jieshourenwu);
				break;
			case 2:
				screen.acceptButton.setImageResource(R.drawable.btn_text_chakan);
				break;
			case 3:
				screen.acceptButton.setImageResource(R.drawable.btn_text_tijiaorenwu);
				break;
			}
		}
	}

	/**
	 * @return 当前选中索引处之悬赏项.
	 */
	static RoomInfo getSelectedReward(RewardScreen screen) {
		RoomInfo rewardInfo = null;
		// The empty branch leaves null for any index out of range, including -1.
		if (screen.selected < 0 || screen.selected >= screen.rewards.size()) {

		} else {
			rewardInfo = (RoomInfo) screen.rewards.get(screen.selected);
		}
		return rewardInfo;
	}

	/**
	 * 取得单例对象.
	 */
	public static RewardScreen getInstance() {
		if (instance == null) {
			instance = new RewardScreen();
		}
		return instance;
	}

	/**
	 * 更新时间显示. 可在子线程中调用.
	 */
	final void updateTimeText() {
		// For example, 125 minutes gives hour 2 and minute 5.
		int hour = remainMinutes / 60;
		int minute = remainMinutes % 60;
		timeString = MathUtil.twoDigits(hour) + ":" + MathUtil.twoDigits(minute);
		// timeString is written on the calling thread and read later by RewardTimeTextUpdater on
		// the UI thread.
		GameScreen.activity.runOnUiThread(new RewardTimeTextUpdater(this));
	}

	@Override
	public final void onShown() {
		super.onShown();
		// Each block is guarded, so views bind once over repeated shows, while the list request
		// below runs on every show.
		if (listView == null) {
			listView = (ListView) rootView.findViewById(R.id.reward_list_view);
			rewards = new ArrayList();
			adapter = new RewardListAdapter(this);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new RewardItemClickListener(this));
			LinearLayout layout = (LinearLayout) rootView
					.findViewById(R.id.reward_list_title);
			// Bolds every child of the title row; each child is cast to TextView.
			for (int i = 0; i < layout.getChildCount(); i++) {
				((TextView) layout.getChildAt(i)).getPaint().setFakeBoldText(true);
			}
		}
		if (acceptButton == null) {
			acceptButton = (ImageButton) rootView
					.findViewById(R.id.reward_btn_accept);
			reflashButton = (ImageButton) rootView
					.findViewById(R.id.reward_btn_reflash);
			exitButton = (ImageButton) rootView.findViewById(R.id.reward_btn_exit);
			acceptButton.setOnClickListener(new RewardAcceptClickListener(this));
			reflashButton.setOnClickListener(new RewardReflashClickListener(this));
			exitButton.setOnClickListener(new RewardExitClickListener(this));
		}
		if (timeText == null) {
			timeText = (TextView) rootView.findViewById(R.id.reward_reflash_time);
		}
		GameScreen.controller.requestRewardList(npcId);
	}

	/**
	 * 接收悬赏列表.
	 * 
	 * @param rewards
	 *            悬赏列表.
	 * @param reflashTime
	 *            下次可以刷新此列表之时间(秒) .
	 */
	public final void showRewards(RoomInfo[] rewards, int reflashTime) {
		// Only the list swap is posted; the timing fields below are set on the calling thread.
		GameScreen.activity.runOnUiThread(new RewardListUpdater(this,
				rewards));
		startTime = System.currentTimeMillis();
		totalSeconds = reflashTime;
		// For example, reflashTime 90 gives 1 minute.
		remainMinutes = totalSeconds / 60;
		updateTimeText();
		// Set before the thread starts, so its loop runs at least once.
		counting = true;
		new Thread(new RewardCountdownTask(this)).start();
	}

	@Override
	public final void hide() {
		super.hide();
		// The countdown thread sees this only when it wakes, up to ten seconds later.
		counting = false;
	}
}
