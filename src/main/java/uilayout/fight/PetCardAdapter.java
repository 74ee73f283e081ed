/*
 * Supplies grid cells for an array of MonsterInfo, inflating each cell through the owning
 * CardConfigPanel. An entry whose id is 0 shows an empty card. Any other entry gets a skill icon
 * chosen from its exp, an upgrade animation started by a pre-draw listener, and its (int) type
 * drawn as digit images.
 */
package uilayout.fight;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.protocol.MonsterInfo;

import com.lanmera.GameScreen;
import com.xgame91.R;

import uilayout.CardView;

final class PetCardAdapter extends BaseAdapter {
	
	private int cardLayoutRes;

	private CardConfigPanel owner;
	
	/**
	 * Read on every getCount and getView call.
	 */
	MonsterInfo[] pets;

	public PetCardAdapter(CardConfigPanel owner, MonsterInfo[] pets, int mode) {
		super();
		this.owner = owner;
		this.pets = pets;
		cardLayoutRes = R.layout.petinfo_gridview_row;
	}

	@Override
	public final int getCount() {
		return pets.length;
	}

	@Override
	public final Object getItem(int arg0) {
		// Returns the position itself, boxed, not the MonsterInfo at that position.
		return arg0;
	}

	@Override
	public final long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public final View getView(int arg0, View arg1, ViewGroup arg2) {
		// A new cell is inflated on every call; the recycled view arg1 is never used.
		View grid = owner.inflateLayout(cardLayoutRes);

		ImageView petIcon = (ImageView) grid
				.findViewById(R.id.pet_card_icon);
		ImageView petUpgradeIcon = (ImageView) grid
				.findViewById(R.id.pet_upgrade_icon);
		LinearLayout peLvNum = (LinearLayout) grid
				.findViewById(R.id.pet_card_lv_num_layout);

		// Id 0 marks an empty slot: only card_none is set, and the upgrade icon and digit row stay
		// as inflated.
		if (pets[arg0].id == 0) {
			petIcon.setBackgroundResource(R.drawable.card_none);
		} else {
			petUpgradeIcon.setBackgroundResource(R.drawable.card_upgrade);
			// The cast requires card_upgrade to be an animation drawable.
			AnimationDrawable aniDrawable = (AnimationDrawable) petUpgradeIcon
					.getBackground();
			ViewTreeObserver vto = petUpgradeIcon.getViewTreeObserver();
			vto.addOnPreDrawListener(new AnimationStartListener(this, aniDrawable));

			int skillBox = pets[arg0].exp;
			petIcon.setImageResource(CardView
					.getSkillIcon(skillBox));

			// Type 12 gives the text 12, drawn as offsets 1 and 2 from the base id.
			String str = "" + (int) pets[arg0].type;
			int length = str.length();
			peLvNum.removeAllViews();
			// one image per digit; digit drawables are consecutive resource ids
			for (int i = 0; i < length; i++) {
				ImageView pange = new ImageView(
						GameScreen.activity);
				pange.setImageResource(Integer.valueOf(str.charAt(i) - 48)
						+ 2130837945);
				peLvNum.addView(pange);
			}
		}
		return grid;
	}
}
