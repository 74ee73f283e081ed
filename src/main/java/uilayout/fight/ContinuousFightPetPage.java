/*
 * Singleton picker that lists MonsterFightLayer's monsters as handbook-style cards and lets the
 * user choose one. onShown builds one card per monster, gives each a SlotClickListener for its
 * index, and then clears any highlight. highlightPet marks the chosen card with the pressed
 * background and passes the index to MonsterFightLayer.setCatchTarget. Because of this, petList's
 * child order matches the order of the monsters array.
 */
package uilayout.fight;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;

import app.protocol.PetData;
import app.ui.SpriteLoader;
import uilayout.CardView;
import uilayout.handbook.HandbookPage;

/**
 * 
 * 选择连续战斗时出战宠物界面
 */
public final class ContinuousFightPetPage extends CardView {
	
	private static ContinuousFightPetPage instance;

	public ContinuousFightPetPage() {
		super(R.layout.continuous_fight_select_pet_ui);
		setClickEnabled(false);
	}
	
	LinearLayout petList;
	private ImageButton startButton;
	private ImageButton exitButton;
	
	/**
	 * Returns early when the monster array is missing or shorter than the list. An index of -1
	 * highlights nothing, but setCatchTarget still receives it.
	 */
	void highlightPet(int index) {
		int count = petList.getChildCount();
		if (null == MonsterFightLayer.getInstance().monsters ||
				MonsterFightLayer.getInstance().monsters.length < count) {
			return;
		}
		MonsterFightLayer.getInstance().setCatchTarget(index);
		View item;

		for (int i = 0; i < count; i++) {
			item = petList.getChildAt(i);
			MonsterFightLayer.getInstance();
			int selRes = R.drawable.card_bg_normal000;
			int resId;
			if (i == index) {
				selRes = R.drawable.card_bg_pressed003;
			} else {
				selRes = R.drawable.card_bg_normal000;
			}
			resId = R.id.handbook_item_bg_out;
			
			((LinearLayout) item.findViewById(resId))
					.setBackgroundResource(selRes);
		}
	}

	public static ContinuousFightPetPage getInstance() {
		if (null == instance) {
			instance = new ContinuousFightPetPage();
		}
		return instance;
	}

	@Override
	public void onShown() {
		super.onShown();
		
		// A null petList marks the first show: views and button listeners are bound once, and
		// later shows only clear the old cards.
		if (null == petList) {
			petList = (LinearLayout) rootView.findViewById(R.id.continues_pet_list);
			startButton = (ImageButton) rootView.findViewById(R.id.startBut);
			exitButton = (ImageButton) rootView.findViewById(R.id.eixtBut);
			startButton.setOnClickListener(new ConfirmPetClickListener(this));
			exitButton.setOnClickListener(new CloseClickListener3(this));
		} else {
			petList.removeAllViews();
		}
		
		View item;
		PetData petData;
		// 获取宠物数量
		int count = MonsterFightLayer.getInstance().monsters.length;
		
			// monsters must be non-null here, since its length sets how many cards are built.
			int i = 0;
			for (; i < count; i++) {
				item = inflateLayout(R.layout.ui_handbook_item);
				LinearLayout itemBg = (LinearLayout) item.findViewById(R.id.handbook_item_bg_out);

				item.findViewById(R.id.handbook_item_icon_bg);

				int selRes;
				petData = MonsterFightLayer.getInstance().monsters[i];
				
				selRes = HandbookPage.getBackground(petData.quality, false);

				TextView nameView = (TextView) item.findViewById(R.id.handbook_item_name);
				ImageView iconView = (ImageView) item.findViewById(R.id.handbook_item_icon);
				TextView valueView = (TextView) item.findViewById(R.id.handbook_item_value);
				
				SpriteLoader loader = SpriteLoader.getInstance();
				int imageId = loader.getSpriteResource(1, petData.spriteId);
				
				// health holds the pet's reinLevel, which is shown after the pet_rein_lv label,
				// for example the label followed by 3.
				short health = petData.reinLevel;
				String levelTxt = GameScreen.instance.activity
						.getString(R.string.pet_rein_lv);
				
				itemBg.setBackgroundResource(selRes);
				nameView.setText(petData.name);
				iconView.setImageResource(imageId);
				
				valueView.setText(levelTxt + health);
				
				// Each listener keeps its own i, which matches the card's position in petList and
				// in the monsters array.
				item.setOnClickListener(new SlotClickListener(this, i));
				petList.addView(item);
			}
			
			highlightPet(-1);
	}

	public ImageButton getStartButton() {
		return startButton;
	}

	public LinearLayout getPetList() {
		return petList;
	}
}
