/*
 * Click handler for the challenge dialog's OK button: it wraps the page and the chosen slot in a
 * ChallengeConfirmCallback and asks the activity for a second confirmation dialog using the
 * second_confirm_challenge string.
 */
package uilayout;

import android.view.View;

import app.protocol.ItemSlot;
import com.lanmera.GameScreen;
import com.xgame91.R;

/**
 * 挑战按钮监听
 * 
 */
final class ChallengeClickListener implements View.OnClickListener {
	private HeroHallPage heroHallPage;
	private ItemSlot item;

	ChallengeClickListener(HeroHallPage heroHallPage, ItemSlot item) {
		this.heroHallPage = heroHallPage;
		this.item = item;
	}

	@Override
	public final void onClick(View arg0) {
		HeroHallPage page = heroHallPage;
		ItemSlot slot = item;
		ChallengeConfirmCallback callback = new ChallengeConfirmCallback(page,
				slot);

		GameScreen.instance.activity.showConfirmDialog(callback,
				R.string.second_confirm_challenge);
	}
}
