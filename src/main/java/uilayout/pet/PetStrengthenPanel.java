/*
 * Runs the pet strengthen screen. loadPets filters the world scene's card slots down to pets with
 * a positive count, and refreshPetList builds one button per pet. selectPet then highlights one
 * pet, fills the stat rows and tells the world scene which pet and stat are chosen. Other code
 * drives the screen through the request and show methods, which post messages that
 * onMessageReceived turns into list rebuilds, material counts or result dialogs. The static
 * strengthenType and the selectedIndex field pick the title, the icon and the 12 to 15 bonus range
 * in which protection is offered, while material counts come from summing matching entries of
 * battleArrayCopies[1].
 */
package uilayout.pet;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.protocol.EquipSlot;
import app.protocol.PetData;
import app.battle.BattleScene;
import com.lanmera.GameScreen;
import com.xgame91.R;
import tutorial.TutorialManager;
import app.ui.SpriteLoader;
import uilayout.CardView;
import uilayout.SelectionListener;
import uilayout.TutorialPage;

/**
 * Strengthen screen for one pet stat, shared as a single instance through getInstance. The stat
 * comes from the static strengthenType: 3 is hp, 4 is mp, 5 is attack, 6 is defense and 7 is
 * speed.
 */
public final class PetStrengthenPanel extends CardView implements SelectionListener {
	/**
	 * Titles in stat order, picked in onShown by strengthenType minus 3; for example, type 6 gives
	 * index 3, which is pet_fuse_def.
	 */
	private static int [] titleIds = {R.string.pet_fuse_hp,R.string.pet_fuse_mp,R.string.pet_fuse_att,R.string.pet_fuse_def,R.string.pet_fuse_spd};
	
	/**
	 * Static, so one value serves every instance; onShown, canProtect and selectPet all read it.
	 */
	public static byte strengthenType;
	private int currentCount;
	byte pendingLevel;
	/**
	 * Quantity each material slot needs. It is only assigned here, so MSG_INFO_UPDATE treats any
	 * count of at least 1 as enough.
	 */
	private int maxCount = 1;
	
	/**
	 * Material slots shown by MSG_INFO_UPDATE; a null slot blanks its row.
	 */
	public EquipSlot protectSlot;
	public EquipSlot mainSlot;
	public EquipSlot subSlot1;
	public EquipSlot subSlot2;
	/**
	 * Title text for both the success and the failure dialog; set it before calling
	 * showSuccessDialog or showFailDialog.
	 */
	public String dialogTitle;
	private static PetStrengthenPanel instance;
	private ImageButton exitButton;
	private ImageButton normalButton;
	private ImageButton midButton;
	private ImageButton highButton;
	private ImageButton infoButton;
	private RelativeLayout normalTitleBar;
	private RelativeLayout midTitleBar;
	private RelativeLayout highTitleBar;
	private RelativeLayout protectTitleBar;
	private RelativeLayout protectPanel;
	private CheckBox protectCheckBox;
	private TextView protectCountText;
	private EditText protectDescEdit;
	private TextView mainTitleText;
	private TextView subTitleText1;
	private TextView subTitleText2;
	private TextView mainCountText;
	private TextView subCountText1;
	private TextView subCountText2;
	private EditText mainDescEdit;
	private EditText subDescEdit1;
	private EditText subDescEdit2;
	private TextView attText;
	private TextView attBonusText;
	private TextView defText;
	private TextView defBonusText;
	private TextView hpText;
	private TextView hpBonusText;
	private TextView mpText;
	private TextView mpBonusText;
	private TextView spdText;
	private TextView spdBonusText;
	/**
	 * Filtered list from loadPets; its indices match petButtons and selectedIndex.
	 */
	private PetData [] pets;
	/**
	 * Index into pets, or -1 for no selection; canProtect and getSelectedPetId read it without a
	 * range check.
	 */
	private int selectedIndex;
	private ImageButton [] petButtons;
	LinearLayout petListLayout;
	private TextView titleText;
	private ImageView strengthenIcon;
	
	/**
	 * Rebuilds the scrolling list from pets with one inflated item per pet and replaces
	 * petButtons. When pets is null, the list is left empty and petButtons keeps its old array.
	 */
	private void refreshPetList(){
		this.petListLayout = (LinearLayout) rootView.findViewById(R.id.pet_icon_left_scroll);
		petListLayout.removeAllViews();
		
		if (this.pets != null) {
			this.petButtons = new ImageButton[this.pets.length];

			for (int i = 0; i < this.pets.length; i++) {
				PetData pet = this.pets[i];
				
				View layout = null;

				if (pet == null) {
					layout = null;
				} else {
					layout = (RelativeLayout) LayoutInflater.from(
							GameScreen.instance.activity).inflate(
							R.layout.role_train_pet_item, null);
					
					// add the level digits into the linear layout
					short level = pet.level;
					LinearLayout levelLayout = (LinearLayout) layout .findViewById(R.id.pet_lv_num_layout);
					// Each decimal digit of the level becomes an image whose resource is
					// card_list_lv_0 plus that digit, so level 25 adds card_list_lv_0 + 2, then
					// card_list_lv_0 + 5. This needs the ten digit drawables to have consecutive
					// ids.
					String sLevel = level + "";
					int len = sLevel.length();
					for (int k = 0; k < len; k++) {
						ImageView imageView = new ImageView( GameScreen.instance.activity);
						imageView.setImageResource(R.drawable.card_list_lv_0 + Integer.valueOf(sLevel.charAt(k) - '0'));
						levelLayout.addView(imageView);
					}
					
					layout.setClickable(true);
				}

				this.petButtons[i] = (ImageButton) layout
						.findViewById(R.id.pet_item);
				SpriteLoader.getInstance();
				this.petButtons[i].setImageResource(SpriteLoader
						.getSpriteResource(1,
								this.pets[i].icon));
				// The listener keeps i, so a click selects this same position in pets.
				this.petButtons[i]
						.setOnClickListener(new PetSelectClickListener2(this, i));

				petListLayout.addView(layout);
			}
		}
	}
	
	/**
	 * Creates the shared panel on the first call and returns that same object afterwards.
	 */
	public static PetStrengthenPanel getInstance(){
		if (instance == null){
			instance = new PetStrengthenPanel();
		}
		return instance;
	}
	
	public PetStrengthenPanel() {
		super(R.layout.pet_qianghua_new_ui);
		// Pets must be loaded before refreshPetList reads them; refreshStats then shows pet 0,
		// because selectedIndex starts at 0.
		this.loadPets();
		this.normalTitleBar = ((RelativeLayout) this.rootView.findViewById(R.id.putongQianghuaTitle));
		CardView.setStrokeText(this.normalTitleBar, GameScreen.instance.activity.getString(R.string.pet_putong_qianghua_title), 3, true);
		
		this.midTitleBar = ((RelativeLayout) this.rootView.findViewById(R.id.zhongJiQianghuaTitle));
		CardView.setStrokeText(this.midTitleBar, GameScreen.instance.activity.getString(R.string.pet_zhongji_qianghua_title), 3, true);
		
		this.highTitleBar = ((RelativeLayout) this.rootView.findViewById(R.id.gaoJiQianghuaTitle));
		CardView.setStrokeText(this.highTitleBar, GameScreen.instance.activity.getString(R.string.pet_gaoji_qianghua_title), 3, true);
		
		this.protectTitleBar = ((RelativeLayout) this.rootView.findViewById(R.id.baohuQianghuaTitle));
		CardView.setStrokeText(this.protectTitleBar, GameScreen.instance.activity.getString(R.string.pet_baohu_qianghua_title), 3, true);
		
		this.protectPanel = ((RelativeLayout) this.rootView.findViewById(R.id.baohuRelative));
		this.protectDescEdit = ((EditText) this.rootView.findViewById(R.id.rightEdit4));
		this.protectCountText = ((TextView) this.rootView.findViewById(R.id.rightinfo44));
		this.protectCheckBox = ((CheckBox) this.rootView.findViewById(R.id.baohuCheckBox));
		this.attText = ((TextView) this.rootView.findViewById(R.id.attValue));
		this.attBonusText = ((TextView) this.rootView.findViewById(R.id.attZZHValue));
		this.defText = ((TextView) this.rootView.findViewById(R.id.defValue));
		this.defBonusText = ((TextView) this.rootView.findViewById(R.id.defZZHValue));
		this.hpText = ((TextView) this.rootView.findViewById(R.id.hpValue));
		this.hpBonusText = ((TextView) this.rootView.findViewById(R.id.hpZZHValue));
		this.mpText = ((TextView) this.rootView.findViewById(R.id.mpValue));
		this.mpBonusText = ((TextView) this.rootView.findViewById(R.id.mpZZHValue));
		this.spdText = ((TextView) this.rootView.findViewById(R.id.spdValue));
		this.spdBonusText = ((TextView) this.rootView.findViewById(R.id.spdZZHValue));
		this.mainTitleText = ((TextView) this.rootView.findViewById(R.id.rightinfo1));
		this.subTitleText1 = ((TextView) this.rootView.findViewById(R.id.rightinfo2));
		this.subTitleText2 = ((TextView) this.rootView.findViewById(R.id.rightinfo3));
		this.mainCountText = ((TextView) this.rootView.findViewById(R.id.rightinfo11));
		this.subCountText1 = ((TextView) this.rootView.findViewById(R.id.rightinfo22));
		this.subCountText2 = ((TextView) this.rootView.findViewById(R.id.rightinfo33));
		this.mainDescEdit = ((EditText) this.rootView.findViewById(R.id.rightEdit1));
		this.subDescEdit1 = ((EditText) this.rootView.findViewById(R.id.rightEdit2));
		this.subDescEdit2 = ((EditText) this.rootView.findViewById(R.id.rightEdit3));
		this.exitButton = ((ImageButton) this.rootView.findViewById(R.id.eixtBut));
		this.normalButton = ((ImageButton) this.rootView.findViewById(R.id.putongQianghuaBut));
		this.midButton = ((ImageButton) this.rootView.findViewById(R.id.zhongJiQianghuaBut));
		this.highButton = ((ImageButton) this.rootView.findViewById(R.id.gaoJiQianghuaBut));
		this.infoButton = ((ImageButton) this.rootView.findViewById(R.id.QianghuaInfoBut));
		
		
		this.refreshPetList();
		this.refreshStats();
		
		this.exitButton.setOnClickListener(new ExitClickListener(this));
		this.normalButton.setOnClickListener(new PetSecondaryClickListener(this));
		this.midButton.setOnClickListener(new PetPrimaryClickListener(this));
		this.highButton.setOnClickListener(new PetTertiaryClickListener(this));
		this.infoButton.setOnClickListener(new RefreshClickListener(this));
		this.protectCheckBox.setOnCheckedChangeListener(new ToggleCheckListener(this));
	}

	
	
	/**
	 * Counts the pets whose count is above 0, then copies them in order into a new array of
	 * exactly that size; for counts 2, 0, 1 the result holds the first and third slots. If
	 * cardSlots is null or empty, pets keeps its previous value.
	 */
	public final void loadPets() {
		PetData [] tempPets = GameScreen.instance.worldScene.cardSlots;
		if (tempPets != null && tempPets.length > 0){
			int count = 0;
			for (int i = 0; i < tempPets.length; i++) {
				if (tempPets[i].count > 0) count++;
			}
			pets = new PetData[count];
			count = 0;
			
			for (int i = 0; i < tempPets.length; i++) {
				PetData tempPet = tempPets[i];
				if (tempPet.count > 0){
					pets[count] = tempPet;
					count++;
				}
			}
		}
	}

	/**
	 * Posts MSG_REFRESH; onMessageReceived handles it by reloading the list and reselecting the
	 * current position.
	 */
	public final void requestRefresh() {
		Message msg = new Message();
		msg.what = MSG_REFRESH;
		postMessage(msg);
	}
	
	/**
	 * Posts MSG_RELOAD, which rebuilds the list without selecting a pet.
	 */
	public final void requestReload() {
		Message msg = new Message();
		msg.what = MSG_RELOAD;
		postMessage(msg);
	}

	/**
	 * Posts MSG_INFO_UPDATE, which redraws the material slot rows from the current bag totals.
	 */
	public final void requestInfoUpdate() {
		Message msg = new Message();
		msg.what = MSG_INFO_UPDATE;
		postMessage(msg);
	}

	/**
	 * Posts MSG_SUCCESS, which opens the pet_fuse_win dialog.
	 */
	public final void showSuccessDialog() {
		Message msg = new Message();
		msg.what = MSG_SUCCESS;
		postMessage(msg);
	}

	/**
	 * Posts MSG_FAIL, which opens the pet_fuse_false2 dialog.
	 */
	public final void showFailDialog() {
		Message msg = new Message();
		msg.what = MSG_FAIL;
		postMessage(msg);
	}
	@Override
	public final void onShown() {
		super.onShown();
		
		// no pet is preselected while the tutorial is active
		int petIdx = -1;
		if (!TutorialManager.getInstance().isActive()){
			petIdx = 0;
		}
		
		// update title
		if (titleText == null){
			titleText = (TextView)rootView.findViewById(R.id.title);
		}
		int length = PetStrengthenPanel.titleIds.length;
		// Out-of-range types fall back to index 0: type 5 shows pet_fuse_att, but type 9 shows the
		// hp title.
		int index = strengthenType - 3;
		if (index < 0 || index >= length){
			index = 0;
		}
		int id = titleIds[index];
		
		String str = GameScreen.instance.activity.getString(id);
		titleText.setText(str);
		
		// update icon
		if (strengthenIcon == null){
			strengthenIcon = (ImageView)rootView.findViewById(R.id.strong_icon);
		}
		// The icon image index runs from 15 to 19 for types 3 to 7; unlike the title index, it is
		// not clamped.
		index = strengthenType - 3 + 15;
		Bitmap bm = GameScreen.instance.sceneLoader.getImage(index).c();
		BitmapDrawable drawable = new BitmapDrawable(bm);
		strengthenIcon.setBackgroundDrawable(drawable);
		
		// Selection goes through the shared instance. A petIdx of -1 leaves every pet button
		// enabled and skips the stat refresh.
		PetStrengthenPanel panel = getInstance();
		panel.selectPet(petIdx);
	}

	/**
	 * Message codes dispatched by onMessageReceived; each must stay distinct from the others.
	 */
	private static final int MSG_INFO_UPDATE = 2;
	private static final byte MSG_SUCCESS = 4;
	private static final byte MSG_FAIL = 3;
	private static final int MSG_RELOAD = 0;
	private static final int MSG_REFRESH = 1;
	
	@Override
	public final void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
		switch (msg.what) {
		case MSG_INFO_UPDATE:
			if (this.mainSlot == null) {
				this.mainTitleText.setText("");
				this.mainCountText.setText("");
				this.mainDescEdit.setText("");
			} else {
				// currentCount is overwritten for each non-null slot, so afterwards it holds the
				// count of the last non-null slot in the order main, sub1, sub2, protect. A count
				// of 0 with maxCount 1 shows 0/1 and pet_new_title5; a count of 3 shows 3/1 and
				// pet_new_title6.
				this.currentCount = PetStrengthenPanel.sumItemCount(this.mainSlot.id);
				this.mainCountText.setText(currentCount + "/" + maxCount);
				
				if (currentCount >= maxCount ){
					this.mainTitleText.setText(getTextString(R.string.pet_new_title6));
				} else {
					this.mainTitleText.setText(getTextString(R.string.pet_new_title5));
				}
				this.mainDescEdit.setText(this.mainSlot.name);
			}
			if (this.subSlot1 == null) {
				this.subTitleText1.setText("");
				this.subCountText1.setText("");
				this.subDescEdit1.setText("");
			} else {
				this.currentCount = PetStrengthenPanel.sumItemCount(this.subSlot1.id);
				this.subCountText1.setText(currentCount + "/" + maxCount);
				
				if (currentCount >= maxCount ){
					this.subTitleText1.setText(getTextString(R.string.pet_new_title6));
				} else {
					this.subTitleText1.setText(getTextString(R.string.pet_new_title5));
				}
				
				this.subDescEdit1.setText(this.subSlot1.name);
			}
			if (this.subSlot2 == null) {
				this.subTitleText2.setText("");
				this.subCountText2.setText("");
				this.subDescEdit2.setText("");
			} else {
				this.currentCount = PetStrengthenPanel.sumItemCount(this.subSlot2.id);
				this.subCountText2.setText(currentCount + "/" + maxCount);
				if (currentCount >= maxCount ){
					this.subTitleText2.setText(getTextString(R.string.pet_new_title6));
				} else {
					this.subTitleText2.setText(getTextString(R.string.pet_new_title5));
				}
				this.subDescEdit2.setText(this.subSlot2.name);
			}
			if (this.protectSlot == null) {
				this.protectDescEdit.setText("");
				this.protectCountText.setText("");
			} else {
				this.protectDescEdit.setText(this.protectSlot.name);
				this.currentCount = PetStrengthenPanel.sumItemCount(this.protectSlot.id);
				this.protectCountText.setText(currentCount + "/" + maxCount);
				// The protect box is enabled only when enough protect items exist and the selected
				// pet's bonus for this stat is in the protect range; otherwise it is unchecked.
				// canProtect needs a valid selectedIndex here.
				if (currentCount >= maxCount && canProtect()){
					this.protectCheckBox.setEnabled(true);
				} else {
					this.protectCheckBox.setChecked(false);
				}
			}
			break;
		case MSG_SUCCESS:
			// The success and failure dialogs differ only in layout and dismiss listener; both
			// take their title from dialogTitle.
			RelativeLayout layout = (RelativeLayout) inflateLayout(R.layout.pet_fuse_win);
			Dialog dialog = GameScreen.instance.activity.createDialog(layout);
			dialog.show();
			TextView title = (TextView) layout.findViewById(R.id.title11);
			title.setText(dialogTitle);
			ImageButton button = (ImageButton) layout.findViewById(R.id.eixtBut);
			button.setOnClickListener(new DialogDismissClickListenerC(this,dialog));
			break;
		case MSG_FAIL:
			layout = (RelativeLayout) inflateLayout(R.layout.pet_fuse_false2);
			dialog = GameScreen.instance.activity.createDialog(layout);
			dialog.show();
			
			title = (TextView) layout.findViewById(R.id.title11);
			title.setText(dialogTitle);
			button = (ImageButton) layout.findViewById(R.id.eixtBut);
			button.setOnClickListener(new DialogDismissClickListenerB(this,dialog));
			break;
		case MSG_REFRESH:
			// Reloads the list and reselects the same position, which now refers to whatever pet
			// sits there after filtering, or the last pet if the list became shorter.
			this.loadPets();
			this.refreshPetList();
			if (this.pets != null && this.selectedIndex >= this.pets.length) {
				this.selectedIndex = this.pets.length - 1;
			}
			this.selectPet(this.selectedIndex);
			break;
		case MSG_RELOAD:
			// Unlike MSG_REFRESH, no pet is reselected, so the rebuilt buttons get no selection
			// background from selectPet and the stat rows keep their old values.
			this.loadPets();
			this.refreshPetList();
			break;
		default:
			break;
		}
		
	}


	
	
	/**
	 * True when the selected pet's bonus for the current stat lies in 12 to 15 inclusive, e.g.
	 * hpBonus 13 for type 3; a bonus of 11 or 16 gives false. Any strengthenType outside 3 to 7
	 * gives true. Needs pets and selectedIndex to point at a pet.
	 */
	private boolean canProtect(){
		boolean ok = true;
		switch(this.strengthenType){
		case 3:
			if(!(this.pets[this.selectedIndex].hpBonus >= 12 && this.pets[this.selectedIndex].hpBonus <= 15)){
				ok = false;
			}
			break;
		case 4:
			if(!(this.pets[this.selectedIndex].mpBonus >= 12 && this.pets[this.selectedIndex].mpBonus <= 15)){
				ok = false;
			}
			break;
		case 5:
			if(!(this.pets[this.selectedIndex].attackBonus >= 12 && this.pets[this.selectedIndex].attackBonus <= 15)){
				ok = false;
			}
			break;
		case 6:
			if(!(this.pets[this.selectedIndex].defenseBonus >= 12 && this.pets[this.selectedIndex].defenseBonus <= 15)){
				ok = false;
			}
			break;
		case 7:
			if(!(this.pets[this.selectedIndex].speedBonus >= 12 && this.pets[this.selectedIndex].speedBonus <= 15)){
				ok = false;
			}
			break;
		}
		return ok;
	}
	/**
	 * Does nothing while no pet is selected (index below 0), the index is past the end of the
	 * list, or the list is null.
	 */
	private void refreshStats() {
		if (this.pets != null && this.selectedIndex >= 0
				&& this.selectedIndex < this.pets.length
				&& this.pets[this.selectedIndex] != null) {
			this.attText.setText("" + this.pets[this.selectedIndex].attack);
			this.attBonusText.setText(""
					+ this.pets[this.selectedIndex].attackBonus);
			this.defText.setText("" + this.pets[this.selectedIndex].defense);
			this.defBonusText.setText(""
					+ this.pets[this.selectedIndex].defenseBonus);
			this.hpText.setText("" + this.pets[this.selectedIndex].hp);
			this.hpBonusText.setText(""
					+ this.pets[this.selectedIndex].hpBonus);
			this.mpText.setText("" + this.pets[this.selectedIndex].mp);
			this.mpBonusText.setText(""
					+ this.pets[this.selectedIndex].mpBonus);
			this.spdText.setText("" + this.pets[this.selectedIndex].speed);
			this.spdBonusText.setText(""
					+ this.pets[this.selectedIndex].speedBonus);
			// Hiding the protect panel also unchecks the box, so no protection choice stays set on
			// a pet outside the range.
			if (this.canProtect()){
				this.protectPanel.setVisibility(View.VISIBLE);
			} else {
				this.protectPanel.setVisibility(View.GONE);
				this.protectCheckBox.setChecked(false);
			}
		}
	}
	/**
	 * Adds up the level field of every bag entry in battleArrayCopies[1] with this id; stacks of 3 and 2
	 * give 5. The result is 0 when the id is absent.
	 */
	public static int sumItemCount(int itemId) {
		int count = 0;
		for (int i = 0; i < GameScreen.instance.worldScene.battleArrayCopies[1].length; i++) {
			if (GameScreen.instance.worldScene.battleArrayCopies[1][i].id == itemId) {
				count += GameScreen.instance.worldScene.battleArrayCopies[1][i].level;
			}
		}
		return count;
	}
	
	/**
	 * Needs selectedIndex to be within pets; a selection of -1 throws.
	 */
	public final int getSelectedPetId(){
		return this.pets[this.selectedIndex].id;
	}
	public final View getPetListLayout() {
		return this.petListLayout;
	}
	public final void selectPet(int index) {
		// The index is stored before the early return, so a later refreshStats or MSG_REFRESH uses
		// it even while no buttons exist.
		this.selectedIndex = index;
		if (this.petButtons == null || this.petButtons.length == 0
				|| this.petButtons[0] == null)
			return;
		
		for (int i = 0; i < this.petButtons.length; i++) {
			// The chosen button gets bg6_0 and is disabled so it cannot be clicked again; every
			// other button gets bg6 and is re-enabled. With an index of -1, no button matches.
			if (i == this.selectedIndex) {
				this.petButtons[i]
						.setBackgroundResource(R.drawable.bg6_0);
				this.petButtons[i].setEnabled(false);
			} else {
				this.petButtons[i]
						.setBackgroundResource(R.drawable.bg6);
				this.petButtons[i].setEnabled(true);
			}
		}
		
		// Only a real selection refreshes the stat rows and tells the world scene the chosen pet
		// id and stat type.
		if (index >= 0){
			this.refreshStats();
			GameScreen.instance.worldScene.notifyPetSelected(this.getSelectedPetId(), this.strengthenType);
		}
	}
	
	@Override
	public final void bringShieldToFront() {
		super.bringShieldToFront();
		
		// Slot levels are rewritten with the current bag totals before the info update is posted;
		// both sub slots must be non-null whenever mainSlot is.
		if (this.mainSlot != null){
			this.mainSlot.level = (short) sumItemCount(mainSlot.id);
			this.subSlot1.level = (short) sumItemCount(this.subSlot1.id);
			this.subSlot2.level = (short) sumItemCount(this.subSlot2.id);
			this.requestInfoUpdate();
		}
	}
	
	@Override
	public final void hide() {
		this.release();
		// After the panel is released, the tutorial page at matchIndex plus the length of
		// petIdList is laid out again, but only when missionId is 34 and also appears in
		// skillIdList.
		if (BattleScene.containsId(BattleScene.skillIdList, BattleScene.missionId)
				&& BattleScene.missionId == 34) {
			TutorialPage page = TutorialPage
					.obtain(BattleScene.matchIndex
							+ BattleScene.petIdList.length);
			page.relayout();
		}
	}
	
	public final ImageButton getNormalButton(){
		return this.normalButton;
	}
	
	/**
	 * Casts the resource text to String, so the resource must be plain text rather than styled
	 * text.
	 */
	private static String getTextString(int id){
		String str = (String) GameScreen.instance.activity.getText(id);
		return str;
	}
	
	/**
	 * Reuses the no-tools layout as an information dialog: the title is replaced, the buy button
	 * is made invisible but keeps its space, and only the exit button is wired.
	 */
	public final void showInfoDialog(){
		RelativeLayout layout = (RelativeLayout) inflateLayout(R.layout.pet_strengthen_no_tools);
		Dialog dialog = GameScreen.instance.activity.createDialog(layout);
		dialog.show();
		
		Button title = (Button) layout.findViewById(R.id.title);
		title.setText(R.string.pet_qianghua_info_title);
		
		TextView infoText = (TextView) layout.findViewById(R.id.fightReusltInfo);
		// Each of the first three placeholders in the resource text receives a literal % string.
		String content = String.format(
				(String)GameScreen.instance.activity.getText(R.string.pet_qianghua_info), "%", "%", "%");
		infoText.setText(content);
		
		ImageButton button1 = (ImageButton) layout.findViewById(R.id.exitBut);
		ImageButton button2 = (ImageButton) layout.findViewById(R.id.toBuyBut);
		button2.setVisibility(View.INVISIBLE);
		button1.setOnClickListener(new DialogDismissClickListenerA(this,dialog));
	}
	
	/**
	 * Shows the no-tools layout unchanged, with both buttons wired and each listener given the
	 * panel and the dialog.
	 */
	public final void showNoToolsDialog(){
		RelativeLayout layout = (RelativeLayout) inflateLayout(R.layout.pet_strengthen_no_tools);
		Dialog dialog = GameScreen.instance.activity.createDialog(layout);
		dialog.show();
		
		ImageButton button1 = (ImageButton) layout.findViewById(R.id.exitBut);
		ImageButton button2 = (ImageButton) layout.findViewById(R.id.toBuyBut);
		button1.setOnClickListener(new CancelDialogListener(this,dialog));
		button2.setOnClickListener(new ConfirmDialogListener(this,dialog));
	}
	
	
}
