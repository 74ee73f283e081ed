/*
 * Shows the battle result held by the world scene's battleState: the title and its colour, the
 * tips, the list of dropped equipment and the time used. Each onShown rebinds the result and the
 * exit button. If no countdown is active and the timer is visible, it also starts a three-unit
 * countdown on a CountdownRunnable2 thread. CountdownTextUpdater redraws the timer on the UI
 * thread. Hiding resets the countdown and then calls dispatchScene.
 */
package uilayout.fight;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.math.MathUtil;
import app.protocol.EquipSlot;
import com.lanmera.GameScreen;
import com.xgame91.R;
import uilayout.CardView;

/**
 * 战斗结果面板
 *
 */
public class FightResultPanel extends CardView
{
	/** 静态实例 */
	private static FightResultPanel instance;
	/** 战斗结果 */
	private FightResult result;
	
	/** 标题文字 */
	public TextView titleText;
	/** 获得装备列表标题 */
	public TextView infoTitleText;
	/** 提示文字 */
	public TextView tipsText;
	/** 用时 */
	public TextView useTimeText;
	/** 关闭按钮 */
	public ImageButton exitButton;
	/** 装备列表 */
	public LinearLayout infoList;
	/** 倒计时 */
	public TextView timerText;
	/** 是否显示倒计时 */
	private boolean timerVisible;
	/** 倒计时开始的时间 */
	long startTime;
	/** 剩余时间 */
	int countdown;
	/** 计数中标志 */
	boolean counting;
	
	/** 退出按钮状态监听器 */
	private View.OnClickListener exitClickListener = new PanelCloseClickListener(this);
	
	/**
	 * 构造函数
	 * @param layoutId 布局
	 */
	public FightResultPanel(int layoutId)
	{
		super(layoutId);
		setClickEnabled(false);
		
		titleText = (TextView)rootView.findViewById(R.id.fight_result_title);
		infoTitleText = (TextView)rootView.findViewById(R.id.fight_result_info_title);
		tipsText = (TextView)rootView.findViewById(R.id.fight_result_tips);
		useTimeText = (TextView)rootView.findViewById(R.id.fight_result_use_time);
		exitButton = (ImageButton)rootView.findViewById(R.id.fight_result_exit_btn);
		infoList = (LinearLayout)rootView.findViewById(R.id.fight_result_info_list);
		timerText = (TextView)rootView.findViewById(R.id.fight_result_timer);
		
		// The timer is visible by default, so countdowns start unless setTimerVisible(false) is
		// called.
		setTimerVisible(true);
		infoTitleText.getPaint().setFakeBoldText(true);		
	}
	
	public static FightResultPanel getInstance() {
		if (instance == null)
			instance = new FightResultPanel(R.layout.ui_fight_result);
		return instance;
	}

	public void bindExitButton()
	{
		exitButton.setOnClickListener(exitClickListener);
	}
	
	private boolean releaseTask()
	{
		// Result codes 0x01 and 0x05 get the success colour, texts and experience tips, and every
		// other code gets the failure ones. result must already be bound.
		return result.resultCode == 0x01 || result.resultCode == 0x05;
	}
	
	private void fillInfoList()
	{
		// Old rows are removed first so a new showing does not pile up entries.
		infoList.removeAllViews();
		
		EquipSlot[] equips = result.drops;
		// A null or empty drop array leaves the list empty.
		if (equips == null || equips.length == 0) return;
		
		for (EquipSlot equipSlot : equips)
		{
			View view = createFightResultItem(equipSlot, this);
			infoList.addView(view);
		}
	}
	
	final void postUpdate()
	{
		GameScreen.activity.runOnUiThread(new CountdownTextUpdater(this));
	}
	
	private void resetCountdown()
	{
		// Zeroing countdown lets the next onShown start a fresh countdown.
		countdown = 0;
		counting = false;
		postUpdate();
	}
	
	public final void setTimerVisible(boolean visible)
	{
		timerText.setVisibility(visible ? View.VISIBLE : View.GONE);
		timerVisible = visible;
	}
	
	@Override
	public final void onShown() 
	{
		super.onShown();
		
		bindResult();
		bindExitButton();
		
		// 开始倒计时
		if (countdown <= 0 && timerVisible)
		{
			// Runs only when the last countdown has ended or been reset, so showing the panel
			// while counting starts no second thread.
			startTime = System.currentTimeMillis();
			countdown = 3;
			counting = true;
			postUpdate();
			new Thread(new CountdownRunnable2(this)).start();
		}
	}	

	@Override
	public void hide() 
	{
		super.hide();
		resetCountdown();
		// The scene is dispatched only after the panel is hidden and the countdown is cleared.
		GameScreen.worldScene.dispatchScene();
	}
	
	/**
	 * 绑定战斗结果
	 */
	public void bindResult()
	{		
		// 绑定标题
		result = GameScreen.worldScene.battleState;
		// Any code not listed, including 0x00, keeps the failure title.
		int titleId = R.string.fight_result_1_title;
		switch (result.resultCode) {
			case 0x00 : titleId = R.string.fight_result_1_title;break; // 失败
			case 0x01 : titleId = R.string.fight_result_2_title;break; // 成功
			case 0x05 : titleId = R.string.fight_result_5_title;break;
		}
		
		// The title uses one colour for codes 0x01 and 0x05 and another for all other codes.
		int color = releaseTask() ? 0xffb3ff1f : 0xffb3dee1;
		titleText.setText(GameScreen.activity.getString(titleId));
		titleText.setTextColor(color);
		
		// 获得道具和获得信息
		int textId = releaseTask() ? R.string.fight_result_succe_get_item : R.string.fight_result_fail;
		infoTitleText.setText(textId);
		
		// 提示信息
		String text = "";
		if (releaseTask())
		{
			text = GameScreen.activity.getString(R.string.fight_result_drop_exp);
			text = MathUtil.replacePlaceholder(text, result.exp + "");
			// After a started challenge, the points text replaces the experience text, and the
			// flag is cleared so this happens only once.
			if (PetTrainView.challengeStarted)
			{
				text = GameScreen.activity.getString(R.string.fight_result_drop_jifen);
				PetTrainView.challengeStarted = false;
				text = MathUtil.replacePlaceholder(text, result.points + "");
			}
			tipsText.setText(text);
		}
		else
			tipsText.setText(R.string.fight_result_lost_tips);
		
		// 创建掉落列表
		fillInfoList();
		
		// 绑定使用时间
		if (app.battle.BattleScene.isOwnMap) {
			// On the player's own map the view is hidden, but its text is still filled in.
			useTimeText.setVisibility(View.GONE);
			useTimeText.setText(GameScreen.activity.getString(R.string.fight_result_drop_title_1) + result.useTime);
		}
		else {
			// A null or empty time string hides the view.
			if (result.useTime != null && result.useTime.length() > 0) {
				useTimeText.setVisibility(View.VISIBLE);
				useTimeText.setText(result.useTime);
			}
			else
				useTimeText.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 停止倒计时
	 */
	public final void stopCountdown()
	{
		// Same as hiding's reset: the count goes to 0, counting stops and the text is redrawn.
		resetCountdown();
	}
}
