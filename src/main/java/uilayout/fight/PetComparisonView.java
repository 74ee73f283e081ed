/*
 * Shows two pets side by side. One set of widgets is filled from pet, and a second set, whose ids
 * end in other, is filled from pet2. One cached instance is handed out by obtain, which overwrites
 * pet, pet2, petIndex and mode on every call, so obtain must run before onShown. onShown rebuilds
 * every widget from the current pair. Both halves take the same steps in the same order: level
 * digits, monster animation, element icon, stats, aptitudes, name and current values, growth
 * values and states, then five star images.
 */
package uilayout.fight;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.protocol.PetData;

import com.lanmera.GameScreen;
import com.xgame91.R;

import text.TextFlag;

import uilayout.CardView;
import uilayout.pet.PetInfoPage;

/**
 * Extends CardView: the comparison layout goes to the superclass constructor, and the inherited
 * rootView is where every widget below is looked up.
 */
public final class PetComparisonView extends CardView {
	/**
	 * The single reused view, built on the first obtain call and kept here afterwards, so each
	 * later pair fills the same widgets.
	 */
	private static PetComparisonView instance;

	/**
	 * Private, so obtain is the only way to build one. It stores pet2, petIndex and mode but
	 * leaves pet unset; obtain assigns pet right after construction, before the instance is
	 * returned.
	 */
	private PetComparisonView(PetData pet, PetData pet2, int pageId, int index) {
		super(R.layout.petinfo_comparison);

		this.pet2 = pet2;
		this.petIndex = pageId;
		this.mode = index;

		// Lookups for the first pet's half. Each id must exist in the comparison layout with a
		// matching widget type. A wrong type makes the cast throw ClassCastException, and a
		// missing id leaves a null field that fails later.
		levelLayout = (LinearLayout) rootView
				.findViewById(R.id.pet_lv_num_layout);
		wuxingIcon = (ImageView) rootView.findViewById(R.id.wuxing_icon);
		petNameText = (TextView) rootView.findViewById(R.id.petName);
		petHpText = (TextView) rootView.findViewById(R.id.petHpValue);
		petFaLiText = (TextView) rootView.findViewById(R.id.petFaLiValue);
		petJingYText = (TextView) rootView.findViewById(R.id.petJingYValue);
		petPinJiText = (TextView) rootView.findViewById(R.id.petPinJiValue);
		monsterView = (MonsterPlayingView) rootView.findViewById(R.id.icon);
		attText = (TextView) rootView.findViewById(R.id.att);
		fangyuText = (TextView) rootView.findViewById(R.id.fangyu);
		suduText = (TextView) rootView.findViewById(R.id.sudu);
		qixueZZHText = (TextView) rootView.findViewById(R.id.qixueZZH);
		faliZZHText = (TextView) rootView.findViewById(R.id.faliZZh);
		attZZHText = (TextView) rootView.findViewById(R.id.attZZH);
		fangyuZZHText = (TextView) rootView.findViewById(R.id.fangyuZZH);
		suduZZHText = (TextView) rootView.findViewById(R.id.suduZZH);
		qixueText = (TextView) rootView.findViewById(R.id.qixue1);
		faliText = (TextView) rootView.findViewById(R.id.fali1);
		growthText1 = (TextView) rootView.findViewById(R.id.chengzhang1);
		growthText2 = (TextView) rootView.findViewById(R.id.chengzhang2);
		growthText3 = (TextView) rootView.findViewById(R.id.chengzhang3);
		growthText4 = (TextView) rootView.findViewById(R.id.chengzhang4);
		growthText5 = (TextView) rootView.findViewById(R.id.chengzhang5);
		growthStateText1 = (TextView) rootView
				.findViewById(R.id.chengzhang1_state);
		growthStateText2 = (TextView) rootView
				.findViewById(R.id.chengzhang2_state);
		growthStateText3 = (TextView) rootView
				.findViewById(R.id.chengzhang3_state);
		growthStateText4 = (TextView) rootView
				.findViewById(R.id.chengzhang4_state);
		growthStateText5 = (TextView) rootView
				.findViewById(R.id.chengzhang5_state);
		starImage1 = (ImageView) rootView
				.findViewById(R.id.starImage1);
		starImage2 = (ImageView) rootView
				.findViewById(R.id.starImage2);
		starImage3 = (ImageView) rootView
				.findViewById(R.id.starImage3);
		starImage4 = (ImageView) rootView
				.findViewById(R.id.starImage4);
		starImage5 = (ImageView) rootView
				.findViewById(R.id.starImage5);
		
		// The same lookups for pet2's half; every id carries the suffix other and maps to the
		// field with the same role.
		otherLevelLayout = (LinearLayout) rootView
				.findViewById(R.id.pet_lv_num_layoutother);
		otherWuxingIcon = (ImageView) rootView.findViewById(R.id.wuxing_iconother);
		otherPetNameText = (TextView) rootView.findViewById(R.id.petNameother);
		otherPetHpText = (TextView) rootView.findViewById(R.id.petHpValueother);
		otherPetFaLiText = (TextView) rootView.findViewById(R.id.petFaLiValueother);
		otherPetJingYText = (TextView) rootView.findViewById(R.id.petJingYValueother);
		otherPetPinJiText = (TextView) rootView.findViewById(R.id.petPinJiValueother);
		otherMonsterView = (MonsterPlayingView) rootView.findViewById(R.id.iconother);
		otherAttText = (TextView) rootView.findViewById(R.id.attother);
		otherFangyuText = (TextView) rootView.findViewById(R.id.fangyuother);
		otherSuduText = (TextView) rootView.findViewById(R.id.suduother);
		otherQixueZZHText = (TextView) rootView.findViewById(R.id.qixueZZHother);
		otherFaliZZHText = (TextView) rootView.findViewById(R.id.faliZZhother);
		otherAttZZHText = (TextView) rootView.findViewById(R.id.attZZHother);
		otherFangyuZZHText = (TextView) rootView.findViewById(R.id.fangyuZZHother);
		otherSuduZZHText = (TextView) rootView.findViewById(R.id.suduZZHother);
		otherQixueText = (TextView) rootView.findViewById(R.id.qixue1other);
		otherFaliText = (TextView) rootView.findViewById(R.id.fali1other);
		otherGrowthText1 = (TextView) rootView.findViewById(R.id.chengzhang1other);
		otherGrowthText2 = (TextView) rootView.findViewById(R.id.chengzhang2other);
		otherGrowthText3 = (TextView) rootView.findViewById(R.id.chengzhang3other);
		otherGrowthText4 = (TextView) rootView.findViewById(R.id.chengzhang4other);
		otherGrowthText5 = (TextView) rootView.findViewById(R.id.chengzhang5other);
		otherGrowthStateText1 = (TextView) rootView
				.findViewById(R.id.chengzhang1_stateother);
		otherGrowthStateText2 = (TextView) rootView
				.findViewById(R.id.chengzhang2_stateother);
		otherGrowthStateText3 = (TextView) rootView
				.findViewById(R.id.chengzhang3_stateother);
		otherGrowthStateText4 = (TextView) rootView
				.findViewById(R.id.chengzhang4_stateother);
		otherGrowthStateText5 = (TextView) rootView
				.findViewById(R.id.chengzhang5_stateother);
		otherStarImage1 = (ImageView) rootView
				.findViewById(R.id.starImage1other);
		otherStarImage2 = (ImageView) rootView
				.findViewById(R.id.starImage2other);
		otherStarImage3 = (ImageView) rootView
				.findViewById(R.id.starImage3other);
		otherStarImage4 = (ImageView) rootView
				.findViewById(R.id.starImage4other);
		otherStarImage5 = (ImageView) rootView
				.findViewById(R.id.starImage5other);

		// Both button listeners are given this view itself, so they act on the shared instance.
		ImageButton eixtBut = (ImageButton) rootView
				.findViewById(R.id.eixtBut);
		eixtBut.setOnClickListener(new CloseAndExitClickListener(this));

		ImageButton changeBut = (ImageButton) rootView
				.findViewById(R.id.changeBut);
		changeBut.setOnClickListener(new FightActionClickListener(this));
	}

	/**
	 * Returns the shared view set up for a new pair. The constructor arguments only matter on the
	 * first call; every call then overwrites all four fields, so the latest arguments win. pageId
	 * is stored in petIndex, and index in mode.
	 */
	public static PetComparisonView obtain(PetData pet, PetData pet2,
			int pageId, int index) {
		if (instance == null)
			instance = new PetComparisonView(pet, pet2, pageId, index);
		instance.pet = pet;
		instance.pet2 = pet2;
		instance.petIndex = pageId;
		instance.mode = index;
		return instance;
	}

	/**
	 * Picks an entry of PetInfoPage.elementIconIds. Any negative index, or one at or past the
	 * array's length, falls back to entry 0; with a three-entry array, both 5 and -1 give entry 0.
	 */
	private static int iconForIndex(int i) {
		if (i < 0 || i >= PetInfoPage.elementIconIds.length)
			i = 0;
		return PetInfoPage.elementIconIds[i];
	}

	/**
	 * Holds obtain's pageId argument; the only public field here.
	 */
	public int petIndex;
	/**
	 * Holds obtain's index argument.
	 */
	int mode;
	private LinearLayout levelLayout;
	private ImageView wuxingIcon;
	private TextView petNameText;
	private TextView petHpText;
	private TextView petFaLiText;
	private TextView petJingYText;
	private TextView petPinJiText;
	/**
	 * Package-private, so code in this package can reach the first pet's animation view.
	 */
	MonsterPlayingView monsterView;
	private TextView attText;
	private TextView fangyuText;
	private TextView suduText;
	private TextView qixueZZHText;
	private TextView faliZZHText;
	private TextView attZZHText;
	private TextView fangyuZZHText;
	private TextView suduZZHText;
	private TextView qixueText;
	private TextView faliText;
	private TextView growthText1;
	private TextView growthText2;
	private TextView growthText3;
	private TextView growthText4;
	private TextView growthText5;
	private TextView growthStateText1;
	private TextView growthStateText2;
	private TextView growthStateText3;
	private TextView growthStateText4;
	private TextView growthStateText5;
	private ImageView starImage1;
	private ImageView starImage2;
	private ImageView starImage3;
	private ImageView starImage4;
	private ImageView starImage5;
	
	private LinearLayout otherLevelLayout;
	private ImageView otherWuxingIcon;
	private TextView otherPetNameText;
	private TextView otherPetHpText;
	private TextView otherPetFaLiText;
	private TextView otherPetJingYText;
	private TextView otherPetPinJiText;
	/**
	 * Package-private counterpart for pet2's animation view.
	 */
	MonsterPlayingView otherMonsterView;
	private TextView otherAttText;
	private TextView otherFangyuText;
	private TextView otherSuduText;
	private TextView otherQixueZZHText;
	private TextView otherFaliZZHText;
	private TextView otherAttZZHText;
	private TextView otherFangyuZZHText;
	private TextView otherSuduZZHText;
	private TextView otherQixueText;
	private TextView otherFaliText;
	private TextView otherGrowthText1;
	private TextView otherGrowthText2;
	private TextView otherGrowthText3;
	private TextView otherGrowthText4;
	private TextView otherGrowthText5;
	private TextView otherGrowthStateText1;
	private TextView otherGrowthStateText2;
	private TextView otherGrowthStateText3;
	private TextView otherGrowthStateText4;
	private TextView otherGrowthStateText5;
	private ImageView otherStarImage1;
	private ImageView otherStarImage2;
	private ImageView otherStarImage3;
	private ImageView otherStarImage4;
	private ImageView otherStarImage5;
	/**
	 * The first pet; onShown dereferences it straight away, so obtain must have been called with a
	 * non-null pet.
	 */
	private PetData pet;
	/**
	 * The second pet, read in onShown just like pet; a null value fails once the first half has
	 * been filled.
	 */
	private PetData pet2;

	/**
	 * Rebuilds both halves from pet and pet2 each time the view is shown. Because the instance is
	 * reused, every widget is set on each call. Digit rows are cleared before digits are added,
	 * and each branch of the star chains assigns all five images, so nothing from the previous
	 * pair survives.
	 */
	@Override
	public final void onShown() {
		// CardView's own onShown runs first, before any widget here is filled.
		super.onShown();

		// The level prints as a number. For example, lv 35 gives "35": two images, with
		// offsets 3 and 5.
		String str = "" + pet.lv;
		int length = str.length();
		// Clearing matters because the reused view keeps its old digits: without it, showing lv 35
		// after lv 7 would display 7, 3 and 5 in a row.
		levelLayout.removeAllViews();
		// one image per digit; digit drawables are consecutive resource ids
		for (int i = 0; i < length; i++) {
			ImageView pange = new ImageView(
					GameScreen.activity);
			// Subtracting 48, the code of the character 0, turns a digit character into its value,
			// which is then added to the base id.
			pange.setImageResource(Integer.valueOf(str.charAt(i) - 48)
					+ 2130837955);
			levelLayout.addView(pange);
		}

		// The animation id is set before open is called on the monster view.
		monsterView.setAnim(pet.animId);
		monsterView.open();

		// Going through iconForIndex means an out-of-range element shows entry 0 instead of
		// throwing ArrayIndexOutOfBoundsException.
		wuxingIcon.setImageResource(iconForIndex(pet.element));

		// Each value is turned into a String first, since a bare int passed to TextView.setText
		// would be read as a string resource id.
		attText.setText("" + pet.attack);
		fangyuText.setText("" + pet.defense);
		suduText.setText("" + pet.speed);

		// Aptitudes for hp, fali, att, fangyu and sudu, each concatenated with an empty string for
		// the same reason.
		qixueZZHText.setText(pet.hpAptitude + "");
		faliZZHText.setText(pet.faliAptitude + "");
		attZZHText.setText(pet.attAptitude + "");
		fangyuZZHText.setText(pet.fangyuAptitude + "");
		suduZZHText.setText(pet.suduAptitude + "");

		// String concatenation never throws on null, so a null name shows as the four letters
		// null.
		petNameText.setText("" + pet.name);
		// Current over maximum: hp 80 with maxHp 120 shows 80/120. Mp and exp use the same form,
		// and grade is shown alone.
		petHpText.setText(pet.hp + "/" + pet.maxHp);
		petFaLiText.setText(pet.mp + "/" + pet.maxMp);
		petJingYText.setText(pet.exp + "/" + pet.maxExp);
		petPinJiText.setText(pet.grade + "");

		// These repeat hp and mp without their maximums.
		qixueText.setText("" + pet.hp);
		faliText.setText("" + pet.mp);
		// Five growth values, one per text, in field order.
		growthText1.setText(pet.growth1 + "");
		growthText2.setText(pet.growth2 + "");
		growthText3.setText(pet.growth3 + "");
		growthText4.setText(pet.growth4 + "");
		growthText5.setText(pet.growth5 + "");

		// Each growth state string is turned into styled text by the shared TextFlag instance
		// before being set.
		growthStateText1.setText(TextFlag.getInstance().toSpannable(pet.growthState1));
		growthStateText2.setText(TextFlag.getInstance().toSpannable(pet.growthState2));
		growthStateText3.setText(TextFlag.getInstance().toSpannable(pet.growthState3));
		growthStateText4.setText(TextFlag.getInstance().toSpannable(pet.growthState4));
		growthStateText5.setText(TextFlag.getInstance().toSpannable(pet.growthState5));
		// Stars 1 to 5 give that many leading images xingxing_001 and the rest xingxing_003. Stars
		// 3 sets images 1 to 3 to xingxing_001, and images 4 and 5 to xingxing_003.
		if (pet.stars==1){
			starImage1.setImageResource(R.drawable.xingxing_001);
			starImage2.setImageResource(R.drawable.xingxing_003);
			starImage3.setImageResource(R.drawable.xingxing_003);
			starImage4.setImageResource(R.drawable.xingxing_003);
			starImage5.setImageResource(R.drawable.xingxing_003);
		}else if(pet.stars==2){
			starImage1.setImageResource(R.drawable.xingxing_001);
			starImage2.setImageResource(R.drawable.xingxing_001);
			starImage3.setImageResource(R.drawable.xingxing_003);
			starImage4.setImageResource(R.drawable.xingxing_003);
			starImage5.setImageResource(R.drawable.xingxing_003);
		}else if(pet.stars==3){
			starImage1.setImageResource(R.drawable.xingxing_001);
			starImage2.setImageResource(R.drawable.xingxing_001);
			starImage3.setImageResource(R.drawable.xingxing_001);
			starImage4.setImageResource(R.drawable.xingxing_003);
			starImage5.setImageResource(R.drawable.xingxing_003);
		}else if(pet.stars==4){
			starImage1.setImageResource(R.drawable.xingxing_001);
			starImage2.setImageResource(R.drawable.xingxing_001);
			starImage3.setImageResource(R.drawable.xingxing_001);
			starImage4.setImageResource(R.drawable.xingxing_001);
			starImage5.setImageResource(R.drawable.xingxing_003);
		}else if(pet.stars==5){
			starImage1.setImageResource(R.drawable.xingxing_001);
			starImage2.setImageResource(R.drawable.xingxing_001);
			starImage3.setImageResource(R.drawable.xingxing_001);
			starImage4.setImageResource(R.drawable.xingxing_001);
			starImage5.setImageResource(R.drawable.xingxing_001);
		}else{
			// Any other value, such as 0, a negative count or anything above 5, sets all five
			// images to xingxing_003.
			starImage1.setImageResource(R.drawable.xingxing_003);
			starImage2.setImageResource(R.drawable.xingxing_003);
			starImage3.setImageResource(R.drawable.xingxing_003);
			starImage4.setImageResource(R.drawable.xingxing_003);
			starImage5.setImageResource(R.drawable.xingxing_003);
		}
		
		
		// pet2's half runs the same steps on the other widgets, with its digit row cleared first
		// for the same reuse reason.
		String str2 = "" + pet2.lv;
		int length2 = str2.length();
		otherLevelLayout.removeAllViews();
		for (int i = 0; i < length2; i++) {
			ImageView pange = new ImageView(
					GameScreen.activity);
			pange.setImageResource(Integer.valueOf(str2.charAt(i) - 48)
					+ 2130837955);
			otherLevelLayout.addView(pange);
		}

		otherMonsterView.setAnim(pet2.animId);
		otherMonsterView.open();
		// Only the second monster view gets setFlipX(true), called after open; nothing here sets
		// it on the first view.
		otherMonsterView.setFlipX(true);
		// Same fallback to entry 0 as in the first half.
		otherWuxingIcon.setImageResource(iconForIndex(pet2.element));

		otherAttText.setText("" + pet2.attack);
		otherFangyuText.setText("" + pet2.defense);
		otherSuduText.setText("" + pet2.speed);

		otherQixueZZHText.setText(pet2.hpAptitude + "");
		otherFaliZZHText.setText(pet2.faliAptitude + "");
		otherAttZZHText.setText(pet2.attAptitude + "");
		otherFangyuZZHText.setText(pet2.fangyuAptitude + "");
		otherSuduZZHText.setText(pet2.suduAptitude + "");

		// As in the first half, a null name becomes the text null, and each pair prints as
		// current/maximum.
		otherPetNameText.setText("" + pet2.name);
		otherPetHpText.setText(pet2.hp + "/" + pet2.maxHp);
		otherPetFaLiText.setText(pet2.mp + "/" + pet2.maxMp);
		otherPetJingYText.setText(pet2.exp + "/" + pet2.maxExp);
		otherPetPinJiText.setText(pet2.grade + "");

		otherQixueText.setText("" + pet2.hp);
		otherFaliText.setText("" + pet2.mp);
		otherGrowthText1.setText(pet2.growth1 + "");
		otherGrowthText2.setText(pet2.growth2 + "");
		otherGrowthText3.setText(pet2.growth3 + "");
		otherGrowthText4.setText(pet2.growth4 + "");
		otherGrowthText5.setText(pet2.growth5 + "");

		// Growth states for pet2 pass through the same TextFlag conversion.
		otherGrowthStateText1.setText(TextFlag.getInstance().toSpannable(
				pet2.growthState1));
		otherGrowthStateText2.setText(TextFlag.getInstance().toSpannable(
				pet2.growthState2));
		otherGrowthStateText3.setText(TextFlag.getInstance().toSpannable(
				pet2.growthState3));
		otherGrowthStateText4.setText(TextFlag.getInstance().toSpannable(
				pet2.growthState4));
		otherGrowthStateText5.setText(TextFlag.getInstance().toSpannable(
				pet2.growthState5));
		// Same star mapping as for pet: stars 4 gives four xingxing_001 images and a final
		// xingxing_003, and any value outside 1 to 5 gives five xingxing_003.
		if (pet2.stars==1){
			otherStarImage1.setImageResource(R.drawable.xingxing_001);
			otherStarImage2.setImageResource(R.drawable.xingxing_003);
			otherStarImage3.setImageResource(R.drawable.xingxing_003);
			otherStarImage4.setImageResource(R.drawable.xingxing_003);
			otherStarImage5.setImageResource(R.drawable.xingxing_003);
		}else if(pet2.stars==2){
			otherStarImage1.setImageResource(R.drawable.xingxing_001);
			otherStarImage2.setImageResource(R.drawable.xingxing_001);
			otherStarImage3.setImageResource(R.drawable.xingxing_003);
			otherStarImage4.setImageResource(R.drawable.xingxing_003);
			otherStarImage5.setImageResource(R.drawable.xingxing_003);
		}else if(pet2.stars==3){
			otherStarImage1.setImageResource(R.drawable.xingxing_001);
			otherStarImage2.setImageResource(R.drawable.xingxing_001);
			otherStarImage3.setImageResource(R.drawable.xingxing_001);
			otherStarImage4.setImageResource(R.drawable.xingxing_003);
			otherStarImage5.setImageResource(R.drawable.xingxing_003);
		}else if(pet2.stars==4){
			otherStarImage1.setImageResource(R.drawable.xingxing_001);
			otherStarImage2.setImageResource(R.drawable.xingxing_001);
			otherStarImage3.setImageResource(R.drawable.xingxing_001);
			otherStarImage4.setImageResource(R.drawable.xingxing_001);
			otherStarImage5.setImageResource(R.drawable.xingxing_003);
		}else if(pet2.stars==5){
			otherStarImage1.setImageResource(R.drawable.xingxing_001);
			otherStarImage2.setImageResource(R.drawable.xingxing_001);
			otherStarImage3.setImageResource(R.drawable.xingxing_001);
			otherStarImage4.setImageResource(R.drawable.xingxing_001);
			otherStarImage5.setImageResource(R.drawable.xingxing_001);
		}else{
			otherStarImage1.setImageResource(R.drawable.xingxing_003);
			otherStarImage2.setImageResource(R.drawable.xingxing_003);
			otherStarImage3.setImageResource(R.drawable.xingxing_003);
			otherStarImage4.setImageResource(R.drawable.xingxing_003);
			otherStarImage5.setImageResource(R.drawable.xingxing_003);
		}
	}
}
