/*
 * Opens the card config panel and starts its countdown, then sets the reset page to phase 1 and
 * refreshes its cards.
 */
package uilayout.fight;

import android.view.View;

import com.lanmera.GameScreen;

/**
 * 打开卡片配置面板事件
 *
 */
final class StartConfigClickListener implements View.OnClickListener
{	
	private CardResetPage owner;
	
	StartConfigClickListener(CardResetPage owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v)
	{		
		// 显示卡片配置面板
		CardConfigPanel taskPanel = CardConfigPanel.getInstance();
		GameScreen.activity.showPage(taskPanel);
		taskPanel.startTimer(); // 开始倒计时
		// 记录重新配置阶段
		owner.startPhase(1);
		// 刷新卡片
		owner.refreshCards();
	}
}
