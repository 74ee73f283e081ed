/*
 * Lists the pets that could take the skill held in targetPet and lets the player pick one. onShown
 * rebuilds the list from the world scene's card slots each time, placing first the pets that
 * already hold a skill in the same hundreds group, and highlightItem records the choice in
 * selectedIndex. applyStudy, showUpgradeCard and startStudy then act on getSelectedPet, so
 * setTargetPet must be called before showing and a pet must be selected before these calls. Skill
 * ids come from the second comma-separated field of the slot's desc, read by parseSlotId.
 */
package uilayout.pet;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xgame91.R;

import app.protocol.EquipSlot;
import app.protocol.MonsterInfo;
import app.protocol.PetData;
import com.lanmera.GameScreen;
import app.math.MathUtil;
import app.ui.SpriteLoader;
import uilayout.CardView;
import uilayout.card.CardUpgradePage;

import java.util.ArrayList;

public final class PetStudyPanel extends CardView {
	private static PetStudyPanel instance;
	
	private TextView titleText;
	private TextView titleText2;
	private TextView descText;
	private LinearLayout listLayout;
	private ImageButton chooseButton;
	private ImageButton exitButton;
	/**
	 * Display order of the rows; its indices match the children of listLayout and selectedIndex.
	 */
	private PetData[] studyPets;
	EquipSlot targetPet;
	/**
	 * Added to a fixed resource id to pick the item name for the headers; resetPage sets it to 0.
	 */
	private int studyOffset;
	private int selectedIndex;
	
	public static PetStudyPanel getInstance(){
		if (instance == null){
			instance = new PetStudyPanel();
		}
		return instance;
	}
	
	/**
	 * constructor
	 */
	public PetStudyPanel() {
		super(R.layout.ui_pet_study_list);
	}

	/**
	 * Pets whose skill set for targetPet.sex holds any real skill go straight to equipCard with
	 * the slot's height and the pet id. The rest open PetStudyReplaceUi with the slot and the pet.
	 * Does nothing without a selection.
	 */
	static void applyStudy(PetStudyPanel panel){
		PetData pet = panel.getSelectedPet();
		if (pet != null){
			parseSlotId(panel.targetPet);
			if (hasLearnableSkill(pet, panel.targetPet.sex)){
				GameScreen.instance.worldScene.equipCard(panel.targetPet.height, -1, (int) pet.id);
			} else {
				PetStudyReplaceUi coverPanel = PetStudyReplaceUi.getInstance();
				coverPanel.setStudyData(panel.targetPet, panel.getSelectedPet());
				coverPanel.showFirst();
			}
		}
	}

	@Override
	public final void onShown() {
		super.onShown();
		
		// Views and listeners are looked up once, on the first show, with listLayout as the
		// marker.
		if (listLayout == null){
			this.titleText = (TextView) rootView.findViewById(R.id.pet_study_list_title);
			this.titleText2 = (TextView) rootView.findViewById(R.id.pet_study_list_title2);
			this.descText = (TextView) rootView.findViewById(R.id.pet_study_list_desc);
			this.listLayout = (LinearLayout) rootView.findViewById(R.id.pet_study_list_linear);
			this.chooseButton = (ImageButton) rootView.findViewById(R.id.pet_study_list_btn_chose);
			this.exitButton = (ImageButton) rootView.findViewById(R.id.pet_study_list_btn_exit);
			
			this.chooseButton.setOnClickListener(new StudyActionListener(this));
			this.exitButton.setOnClickListener(new StudyCloseListener(this));
		}
		
		PetData[] allPets = GameScreen.instance.worldScene.cardSlots;
		
		ArrayList list1 = new ArrayList();
		ArrayList list2 = new ArrayList();
		PetData pet;
		for (int i = 0; i < allPets.length; i++){
			pet = allPets[i];
			if (pet != null && pet.name != null && !pet.name.equals("")){
				// The id is overwritten with the pet's cardSlots index, cast to byte, and
				// startStudy later sends it back as the source id.
				pet.id = (byte)i;
				
				boolean flag = hasSkillOfSameType(pet, this.targetPet);
				if (flag){
					list1.add(pet);
				} else {
					list2.add(pet);
				}
			}
		}
		
		int count1 = list1.size();
		int count2 = list2.size();
		
		// The two-list merge keeps cardSlots order inside each group.
		PetData[] list = new PetData[count1 + count2];
		int idx = 0;
		
		for (int i = 0; i < count1; i++){
			list[idx] = (PetData)list1.get(i);
			idx++;
		}
		
		for (int i = 0; i < count2; i++){
			list[idx] = (PetData)list2.get(i);
			idx++;
		}
		
		// pets with a skill of the same type come first
		this.studyPets = list;
		
		listLayout.removeAllViews();
		if (this.studyPets != null){
			PetData PetData;
			View view;
			TextView textView;
			ImageView iconView;
			TextView valueView;
			
			int resId;
			int count = this.studyPets.length;
			
			// create a view from the item layout
			for (int i = 0; i < count; i++){
				PetData = this.studyPets[i];
				
				view = inflateLayout(R.layout.ui_handbook_item);
				
				textView = (TextView) view.findViewById(R.id.handbook_item_name);
				iconView = (ImageView) view.findViewById(R.id.handbook_item_icon);
				valueView = (TextView) view.findViewById(R.id.handbook_item_value);
				
				SpriteLoader.getInstance();
				
				resId = SpriteLoader.getSpriteResource(1, PetData.icon);
				
				boolean flag = hasLearnableSkill(PetData, this.targetPet.sex);
				int extraId;
				if (flag){
					extraId = R.string.study_extra_2;
				} else {
					extraId = R.string.study_extra_1;
				}
				GameScreen.instance.activity.getString(extraId);
				
				textView.setText(PetData.name);
				
				iconView.setImageResource(resId);
				valueView.setText("lv: " + PetData.level);
				
				this.listLayout.addView(view);
				view.setOnClickListener(new StudyIndexListener(this, i));
			}
			
			// initialize the selected item index: < 0
			this.highlightItem(-1);
		}
		
		// header title
		String str1 = GameScreen.instance.activity.getString(R.string.study_title);
		String str2 = GameScreen.instance.activity.getString(R.string.study_title2);
		String str3 = GameScreen.instance.activity.getString(R.string.study_desc);
		
		// string resource id offset by the study offset
		int id = this.studyOffset + 2131363657;
		String itemName = GameScreen.instance.activity.getString(id);
		
		// The item name fills the placeholder in all three header strings.
		str1 = MathUtil.replacePlaceholder(str1, itemName);
		str2 = MathUtil.replacePlaceholder(str2, itemName);
		str3 = MathUtil.replacePlaceholder(str3, itemName);
		
		this.titleText.setText(str1);
		this.titleText2.setText(str2);
		this.descText.setText(str3);
	}
	
	/**
	 * Ignores its argument and only resets studyOffset to 0.
	 */
	public final void resetPage(int index){
		this.studyOffset = 0;
	}
	
	/**
	 * Groups skills by id divided by 100: 1203 and 1299 both give 12 and match, while 1203 and
	 * 1301 do not.
	 */
	private static boolean hasSkillOfSameType(PetData pet, EquipSlot slot){
		boolean ok = false;
		
		int skillId = parseSlotId(slot);
		
		MonsterInfo[] skills = getSkillArray(pet, slot.sex);

		if (skills != null){
			MonsterInfo skill;
			int count = skills.length;
			for (int i = 0; i < count; i++){
				skill = skills[i];
				if (skill != null){
					int tempId = skill.id / 100;
					int tempId2 = skillId / 100;
					if (tempId == tempId2){
						ok = true;
						break;
					}
				}
			}
		}
		
		return ok;
	}
	
	/**
	 * A sex of 1 to 3 picks skillSet1 to skillSet3; any other value gives null.
	 */
	public static MonsterInfo[] getSkillArray(PetData PetData, int sex){
		MonsterInfo[] skills = null;
		switch (sex) {
		case 1:
			skills = PetData.skillSet1;
			break;
		case 2:
			skills = PetData.skillSet2;
			break;
		case 3:
			skills = PetData.skillSet3;
			break;
		}
		return skills;
	}
	
	/**
	 * True when the set has at least one non-null entry whose id is not -1; a null set, or one
	 * holding only -1 ids, gives false.
	 */
	private static boolean hasLearnableSkill(PetData PetData, int sex){
		boolean ok = false;
		MonsterInfo[] skills = getSkillArray(PetData, sex);
		if (skills != null){
			MonsterInfo skill;
			int count = skills.length;
			for (int i = 0; i < count; i++){
				skill = skills[i];
				if (skill != null && skill.id != -1){
					ok = true;
					break;
				}
			}
		}
		return ok;
	}
	
	/**
	 * For a desc such as a,1203 the result is 1203. A null slot or a non-numeric field gives -1,
	 * and desc needs at least two fields.
	 */
	public static int parseSlotId(EquipSlot slot){
		int skillId = -1;
		try {
			skillId = (slot == null) ? -1 : Integer.valueOf(slot.desc.split(",")[1]).intValue();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return skillId;
	}
	
	public final void showUpgradeCard(String name, int prob, int silver, 
			int vip, int bless, int star, byte cardState){
		CardUpgradePage page = CardUpgradePage.getInstance();
		
		PetData beCoveredPet = this.getSelectedPet();
		EquipSlot skill = this.targetPet;
		int skillId = parseSlotId(skill);
		
		MonsterInfo[] skills = getSkillArray(beCoveredPet, skill.sex);
		
		MonsterInfo beCoveredSkill = null;
		// Finds the first skill of the selected pet in the same hundreds group as the target
		// skill, or leaves null if there is none. Needs a selected pet with a non-null set for the
		// slot's sex.
		for (MonsterInfo info:skills){
			if (info != null){
				int tempId = info.id / 100;
				int tempId2 = skillId / 100;
				if (tempId == tempId2){
					beCoveredSkill = info;
					break;
				}
			}
		}
		
		page.setCardInfo(0,name, prob, silver, vip, bless, star, cardState, this, beCoveredSkill);
		page.showFirst();
	}
	
	/**
	 * Returns null for -1, the value onShown leaves, and for any index past the end of the list.
	 */
	final PetData getSelectedPet(){
		if (this.selectedIndex < 0 || this.selectedIndex >= this.studyPets.length){
			return null;
		}
		return this.studyPets[this.selectedIndex];
	}
	
	public final void setTargetPet(EquipSlot petSlot2){
		this.targetPet = petSlot2;
	}
	
	/**
	 * Updates the background of every row; an index of -1 or any out-of-range value leaves all
	 * rows normal.
	 */
	final void highlightItem(int index){
		this.selectedIndex = index;
		
		int count = listLayout.getChildCount();
		int bgId;
		View child;
		LinearLayout layout;
		for (int i = 0; i < count; i++){
			child = listLayout.getChildAt(i);
			
			if (i == index){
				bgId = R.drawable.card_bg_pressed003;
			} else {
				bgId = R.drawable.card_bg_normal000;
			}
			
			layout = (LinearLayout) child.findViewById(R.id.handbook_item_bg_out);
			layout.setBackgroundResource(bgId);
		}
	}
	
	@Override
	public final void showFirst(){
		// Calls showFocus, then onShown to rebuild the list, then marks the activity busy; hide
		// clears busy, removes the root view and clears isShowing.
		this.showFocus();
		this.onShown();
		GameScreen.instance.activity.setBusy(true);
	}

	@Override
	public final void hide() {
		GameScreen.instance.activity.setBusy(false);
		GameScreen.instance.activity.removeView(rootView);
		this.isShowing = false;
	}

	/**
	 * Needs a selection, since sourcePet is used without a null check. The request carries the
	 * pet's cardSlots index, the slot's sex, the parsed skill id and 1.
	 */
	public final void startStudy() {
		PetData sourcePet = this.getSelectedPet();
		byte sourceId = sourcePet.id;
		int sourceItemId = parseSlotId(this.targetPet);
		GameScreen.instance.worldScene.requestPetStudy(sourceId, this.targetPet.sex, sourceItemId, 1);
	}
	
	/**
	 * Schedules the runnable on the UI thread only while the panel is showing.
	 */
	public final void postUpdate(){
		if (this.isShowing) {
			GameScreen.instance.activity.runOnUiThread(new StudyDelayedCloseRunnable(this));
		}
	}
}
