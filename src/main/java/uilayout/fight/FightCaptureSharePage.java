/*
 * Singleton share screen that holds an image URL built from a pet image id. On its first show it
 * binds the close button and picks one of three share texts at random.
 */
package uilayout.fight;

import android.widget.ImageButton;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;

import uilayout.CardView;

public final class FightCaptureSharePage extends CardView {

	private static FightCaptureSharePage instance;

	public FightCaptureSharePage() {
		super(R.layout.ui_fight_capture_share);
	}

	public static FightCaptureSharePage getInstance() {
		if (null == instance) {
			instance = new FightCaptureSharePage();
		}
		return instance;
	}

	/**
	 * The id sits between a fixed prefix and ".png", so id 42 yields a URL ending in /42.png.
	 */
	public void setPetImageUrl(int petImageId) {
		shareUrl = 
				"http://p.pets.example/Public/Index/pet/" 
				+ petImageId 
				+ ".png";
	}

	private String shareText;
	private String shareUrl;

	private TextView shareView;

	@Override
	public void onShown() {
		super.onShown();
		
		if (null == shareView) {
			shareView = (TextView) rootView.findViewById(R.id.share_text);
			
			final ImageButton closeButton = (ImageButton) rootView
					.findViewById(R.id.fight_capture_btn_exit);
			closeButton.setOnClickListener(new CloseClickListener22(this));

			// (int)(random*10) is 0..9, and %3 sends 0, 3, 6 and 9 to the first text and three
			// values each to the other two. The pick happens only once, while shareView is still
			// null.
			int rand = (int) (Math.random() * 10) % 3;
			switch (rand) {
				case 0:
					shareText = GameScreen.instance.activity.getString(R.string.share_text1);
					break;
					
				case 1:
					shareText = GameScreen.instance.activity.getString(R.string.share_text2);
					break;
					
				case 2:
					shareText = GameScreen.instance.activity.getString(R.string.share_text3);
					break;
			}
			shareView.setText(shareText);
		}
	}
	
	@Override
	public void hide() {
		super.hide();
	}
}
