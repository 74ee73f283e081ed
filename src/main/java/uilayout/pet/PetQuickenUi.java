/*
 * Singleton card page for a quicken action: showing it sends a quicken request with the stored
 * item count and mode 0. Later, setContent stores text and posts message 0, whose handler sets the
 * title from TextFlag's spannable form. The exit and quicken buttons get return and use listeners.
 */
package uilayout.pet;

import android.os.Message;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;
import text.TextFlag;
import uilayout.CardView;

public final class PetQuickenUi extends CardView {
	private static PetQuickenUi instance;

	private String content;
	private TextView title;

	/**
	 * Set through setLevel before the page is shown; sent as the count in the quicken request.
	 */
	int useItemNum;

	public PetQuickenUi() {
		super(R.layout.ui_drill_xiuliancao_quicken);
		bindButtons();
	}

	public static PetQuickenUi getInstance() {
		if (instance == null) {
			instance = new PetQuickenUi();

		}
		return instance;
	}

	private void bindButtons() {
		title = (TextView) rootView.findViewById(R.id.drill_xiuliancao_quicken);
		ImageButton eixtBut = (ImageButton) rootView
				.findViewById(R.id.eixtBut);
		ImageButton buttonQuicken = (ImageButton) rootView
				.findViewById(R.id.btn_quicken);

		eixtBut.setOnClickListener(new PetBirthReturnClickListener(this));
		buttonQuicken.setOnClickListener(new PetBirthUseClickListener(this));

	}

	public void onShown() {
		super.onShown();
		// Buttons are bound again on every show, replacing the listeners set in the constructor.
		bindButtons();
		GameScreen.controller.sendQuicken(useItemNum, (byte) 0);

	}

	public void showPage(int sign) {
		super.showPage(sign);
	}

	public final void setContent(String content) {
		// Stored before posting so the handler reads the new text.
		this.content = content;
		Message message = new Message();
		message.what = 0;
		this.postMessage(message);
	}

	public void onMessageReceived(Message message) {
		super.onMessageReceived(message);
		switch (message.what) {
		case 0:
			title.setText(TextFlag.getInstance().toSpannable(content));
			break;
		}
	}

	public void setLevel(int level) {
		useItemNum = level;
	}

	public void bringShieldToFront() {
		super.bringShieldToFront();

	}

}
