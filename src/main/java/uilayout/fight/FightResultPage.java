/*
 * Singleton result screen built on FightResultPanel. setResult must supply an EquipSlot before
 * bindResult, which shows its name as the info title and its icon field as the tips text.
 * showFirst and hide pass their work to DelayedShowRunnable and DelayedDismissRunnable through
 * runOnUiThread, so either can be called from a non-UI thread.
 */
package uilayout.fight;

import android.graphics.Color;
import android.view.View;

import com.lanmera.GameScreen;
import com.xgame91.R;

import app.protocol.EquipSlot;

/**
 * 
 * 【战斗结果】
 * 
 */
public final class FightResultPage extends FightResultPanel {

	private static FightResultPage instance;

	public FightResultPage() {
		super(R.layout.ui_fight_result);
		setClickEnabled(false);
		setTimerVisible(false);
	}

	public static FightResultPage getInstance() {
		if (null == instance) {
			instance = new FightResultPage();
		}
		return instance;
	}

	private EquipSlot result;

	public void setResult(EquipSlot result) {
		this.result = result;
	}

	@Override
	public void showFirst() {
		GameScreen.instance.activity.runOnUiThread(new DelayedShowRunnable(this));
	}

	@Override
	public void hide() {
		GameScreen.instance.activity.runOnUiThread(new DelayedDismissRunnable(this));
	}

	private View.OnClickListener listener = new ClickRefreshListener2(this);

	@Override
	public void bindResult() {
		useTimeText.setVisibility(View.GONE);
		titleText.setText(R.string.fight_text_view_pak);
		titleText.setTextColor(0xffedff95);
		infoTitleText.setText(result.name);
		tipsText.setText(result.icon);
		tipsText.setTextColor(Color.WHITE);
	}

	@Override
	public void bindExitButton() {
		// Every bind reuses the one listener created when the page was constructed.
		exitButton.setOnClickListener(listener);
	}
}
