/*
 * Singleton card page for fostering a pet: it lists every card-slot pet whose count is above zero
 * as an icon button, and lets the user pick one pet and one of five stat slots. Selecting a pet
 * posts message 5, whose handler marks the chosen stat and calls requestFoster. setFosterInfo
 * stores the reply texts and posts message 2, whose handler fills the value, drill and description
 * rows. pets, selectedIndex and selectedStat are shared by all these steps, and every posted code
 * is handled in onMessageReceived.
 */
package uilayout.pet;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import app.protocol.PetData;
import com.lanmera.GameScreen;
import com.xgame91.R;
import app.ui.SpriteLoader;
import text.TextFlag;
import uilayout.CardView;

public final class PetFosterScreen extends CardView {
	/**
	 * Created lazily by getInstance; onShown also reaches the page through it.
	 */
	private static PetFosterScreen instance;
	/**
	 * Filtered copy of the card slots, rebuilt by loadPets; its indices line up with petButtons
	 * and with the listeners built in buildPetList.
	 */
	private PetData[] pets;
	/**
	 * Index into pets and petButtons; case 1 of onMessageReceived clamps it when the list shrinks.
	 */
	private int selectedIndex;
	private LinearLayout petListLayout;
	private ImageButton[] petButtons;
	private ImageView[] selectIcons;
	private TableRow[] statRows;
	private TextView[] statValueViews, statDescViews, drillValueViews,
			drillNeedViews;
	private String[] statValues, statDescs;
	/**
	 * Stat slot 0-4 used to index the per-stat arrays, in the slot order bound in the constructor:
	 * attValue, defValue, spdValue, hpValue, mpValue.
	 */
	public byte selectedStat;
	/**
	 * Filled by setFosterInfo; a zero shows smelt_no in the matching drill row, and any other
	 * value shows smelt_yes.
	 */
	private int[] statRequirements;
	/**
	 * growLabels is indexed by selectedStat in the description text, so its order must stay att,
	 * fangyu, spd, hp, mp.
	 */
	private String[] statLabels, growLabels;
	private RelativeLayout putongTitle, zhongjiTitle;
	private TextView trainInfoText, drillEasyTintView, drillHardTintView,
			fosterEasyTintView, fosterHardTintView, growDescribeText;
	private ImageButton exitButton, putongButton, zhongjiButton, gaojiButton;
	private String infoText, drillEasyText, drillHardText, fosterText;
	private String[] tipTexts;
	int fosterType;

	public PetFosterScreen() {
		super(R.layout.pet_foster_new_ui);

		// Every per-stat array has five slots, and the loops in onMessageReceived and refreshStat
		// read all five.
		this.statValueViews = new TextView[5];
		this.statDescViews = new TextView[5];
		this.selectIcons = new ImageView[5];
		this.statRows = new TableRow[5];
		this.drillValueViews = new TextView[5];
		this.drillNeedViews = new TextView[5];

		this.selectedStat = 0;

		this.statRequirements = new int[5];
		this.statValues = new String[5];
		this.statDescs = new String[5];
		this.statLabels = new String[5];
		this.growLabels = new String[] {
				getString(R.string.pet_att_grow), getString(R.string.pet_fangyu_grow),
				getString(R.string.pet_spd_start), getString(R.string.pet_hp_grow),
				getString(R.string.pet_mp_start)
		};
		// Pets must be loaded before buildPetList below, because that method sizes the button
		// array from them.
		loadPets();

		this.putongTitle = (RelativeLayout) this.rootView
				.findViewById(R.id.putongQianghuaTitle);
		CardView
				.setStrokeText(this.putongTitle, getString(R.string.foster_info_2),
						3, true);
		this.zhongjiTitle = (RelativeLayout) this.rootView
				.findViewById(R.id.zhongJiQianghuaTitle);
		CardView.setStrokeText(this.zhongjiTitle,
										getString(R.string.foster_info_3), 3,
										true);

		this.trainInfoText = (TextView)rootView.findViewById(R.id.trainInfo);

		// Speed is bound to slot 2 and hp/mp to slots 3 and 4, so these lookups are not in slot
		// order; keep this mapping in step with growLabels and the statValues assignments.
		this.statValueViews[0] = (TextView) this.rootView.findViewById(R.id.attValue);
		this.statDescViews[0] = (TextView) this.rootView.findViewById(R.id.attDescribe);
		this.statValueViews[1] = (TextView) this.rootView.findViewById(R.id.defValue);
		this.statDescViews[1] = (TextView) this.rootView.findViewById(R.id.defDescribe);

		this.statValueViews[3] = (TextView) this.rootView.findViewById(R.id.hpValue);
		this.statDescViews[3] = (TextView) this.rootView.findViewById(R.id.hpDescribe);
		this.statValueViews[4] = (TextView) this.rootView.findViewById(R.id.mpValue);
		this.statDescViews[4] = (TextView) this.rootView.findViewById(R.id.mpDescribe);
		this.statValueViews[2] = (TextView) this.rootView.findViewById(R.id.spdValue);
		this.statDescViews[2] = (TextView) this.rootView.findViewById(R.id.spdDescribe);

		// drill_list_item3 and item4 go to slots 3 and 4 while item5 goes to slot 2, so a row's
		// click index follows its stat slot, not its id suffix.
		this.statRows[0] = (TableRow) this.rootView.findViewById(R.id.drill_list_item1);
		this.statRows[1] = (TableRow) this.rootView.findViewById(R.id.drill_list_item2);
		this.statRows[3] = (TableRow) this.rootView.findViewById(R.id.drill_list_item3);
		this.statRows[4] = (TableRow) this.rootView.findViewById(R.id.drill_list_item4);
		this.statRows[2] = (TableRow) this.rootView.findViewById(R.id.drill_list_item5);

		this.selectIcons[0] = (ImageView) this.rootView.findViewById(R.id.selectAtt);
		this.selectIcons[1] = (ImageView) this.rootView.findViewById(R.id.selectDef);
		this.selectIcons[3] = (ImageView) this.rootView.findViewById(R.id.selectHf);
		this.selectIcons[4] = (ImageView) this.rootView.findViewById(R.id.selectMp);
		this.selectIcons[2] = (ImageView) this.rootView.findViewById(R.id.selectSpd);

		// Drill rows keep their own order (easy 1-2, hard 1-3) and are indexed in parallel with
		// statLabels and statRequirements, not with the stat slots.
		this.drillValueViews[0] = (TextView) this.rootView
				.findViewById(R.id.drill_easy_value1);
		this.drillValueViews[1] = (TextView) this.rootView
				.findViewById(R.id.drill_easy_value2);
		this.drillValueViews[2] = (TextView) this.rootView
				.findViewById(R.id.drill_hard_value1);
		this.drillValueViews[3] = (TextView) this.rootView
				.findViewById(R.id.drill_hard_value2);
		this.drillValueViews[4] = (TextView) this.rootView
				.findViewById(R.id.drill_hard_value3);

		this.drillNeedViews[0] = (TextView) this.rootView.findViewById(R.id.drill_easy_need1);
		this.drillNeedViews[1] = (TextView) this.rootView.findViewById(R.id.drill_easy_need2);
		this.drillNeedViews[2] = (TextView) this.rootView.findViewById(R.id.drill_hard_need1);
		this.drillNeedViews[3] = (TextView) this.rootView.findViewById(R.id.drill_hard_need2);
		this.drillNeedViews[4] = (TextView) this.rootView.findViewById(R.id.drill_hard_need3);

		this.drillEasyTintView = (TextView)this.rootView.findViewById(R.id.drillEasyTint);
		this.drillHardTintView = (TextView)this.rootView.findViewById(R.id.drillHardTint);
		this.fosterEasyTintView = (TextView)this.rootView.findViewById(R.id.fosterEasyTint);
		this.fosterHardTintView = (TextView)this.rootView.findViewById(R.id.fosterHardTint);

		this.growDescribeText = (TextView)this.rootView.findViewById(R.id.growDescribe);
		this.exitButton = (ImageButton)this.rootView.findViewById(R.id.eixtBut);
		this.putongButton = (ImageButton)this.rootView
				.findViewById(R.id.putongQianghuaBut);
		this.zhongjiButton = (ImageButton)this.rootView
				.findViewById(R.id.zhongJiQianghuaBut);
		this.gaojiButton = (ImageButton)this.rootView
				.findViewById(R.id.gaoJiQianghuaBut);

		// Listeners are attached only after the list exists; each stat row gets its own slot index
		// i.
		buildPetList();
		for (int i = 0; i < this.statRows.length; i++) {
			this.statRows[i].setOnClickListener(new SelectValueListener(this, i));
		}
		this.exitButton.setOnClickListener(new CloseListener(this));
		this.putongButton.setOnClickListener(new FeedActionListener(this));
		this.zhongjiButton.setOnClickListener(new TrainActionListener(this));
		this.gaojiButton.setOnClickListener(new ActionSendListener(this));
	}

	/**
	 * Not synchronized; it builds the single page the first time it is asked for.
	 */
	public static PetFosterScreen getInstance() {
		if (instance == null) {
			instance = new PetFosterScreen();
		}
		return instance;
	}

	@Override
	public final void onShown() {
		super.onShown();
		loadPets();
		buildPetList();
		getInstance().selectPet(0);
	}

	/**
	 * runOnUiThread runs the MessageTask carrying this text on the UI thread, so this method can
	 * be called from any thread.
	 */
	public final void showMessage(final String messageText) {
		GameScreen.activity.runOnUiThread(new MessageTask(this,
				messageText));
	}

	public static String getString(int resId) {
		return GameScreen.activity.getString(resId);
	}

	/**
	 * Makes two passes: the first counts pets with count above zero, and the second copies them in
	 * order into an array of exactly that size. For example, counts 2, 0, 1 give a two-element
	 * array holding slots 0 and 2. A null or empty card-slot array leaves pets as it was.
	 */
	private void loadPets() {
		PetData[] petDataArray = GameScreen.worldScene.cardSlots;

		if ((petDataArray != null) && (petDataArray.length > 0)) {
			int activeCount = 0;
			for (int i = 0; i < petDataArray.length; i++) {
				if (petDataArray[i].count > 0) {
					activeCount++;
				}
			}
			this.pets = new PetData[activeCount];
			int index = 0;
			for (int i = 0; i < petDataArray.length; i++) {
				PetData currentPet = petDataArray[i];
				if (currentPet.count > 0) {
					this.pets[index++] = currentPet;
				}
			}
		}
	}

	/**
	 * Clears the scroll layout first so repeated calls do not stack duplicate icons. When pets is
	 * null the layout stays empty and petButtons keeps its old value.
	 */
	private void buildPetList() {
		this.petListLayout = (LinearLayout) this.rootView.findViewById(
				R.id.pet_icon_left_scroll);
		this.petListLayout.removeAllViews();
		if (this.pets != null) {
			this.petButtons = new ImageButton[this.pets.length];
			for (int i = 0; i < pets.length; i++) {
				View petLayout;
				if (this.pets[i] == null) {
					petLayout = null;
				} else {
					RelativeLayout petItem = (RelativeLayout) LayoutInflater.from(
							GameScreen.activity).inflate(R.layout.role_train_pet_item,
							null);

					short petLevel = this.pets[i].level;
					LinearLayout petLevelLayout = (LinearLayout)petItem
							.findViewById(R.id.pet_lv_num_layout);
					// The level is drawn as one digit image per character, so level 25 becomes
					// "25" and adds images for 2 and then 5.
					String levelStr = "" + petLevel;
					int length = levelStr.length();
					for (int j = 0; j < length; j++) {
						ImageView levelDigit = new ImageView(
								GameScreen.activity);
						// digit images are consecutive drawables starting at this id
						int resourceId = Integer.valueOf(levelStr.charAt(j) - '0')
								.intValue() + 2130837849;
						levelDigit.setImageResource(resourceId);
						petLevelLayout.addView(levelDigit);
					}
					petItem.setClickable(true);
					petLayout = petItem;
				}

				// Each button is the pet_item inside the inflated row; its IndexClickListener gets
				// position i, which matches the same index in pets and petButtons.
				this.petButtons[i] = ((ImageButton)petLayout.findViewById(R.id.pet_item));
				ImageButton petIcon = this.petButtons[i];
				SpriteLoader.getInstance();
				// Sprite group 1 turns the pet's icon number into the drawable id used for the
				// button.
				int petIconId = SpriteLoader.getSpriteResource(1, this.pets[i].icon);
				petIcon.setImageResource(petIconId);

				this.petButtons[i].setOnClickListener(new IndexClickListener(this, i));
				this.petListLayout.addView(petLayout);
			}
		}
	}

	/**
	 * Stores the foster reply texts and levels, then posts message 2 so the rows are redrawn in
	 * onMessageReceived. Slots 0 and 2 of statRequirements and statLabels both take the att
	 * values, slots 1 and 3 take the def values, and slot 4 takes the hard-need values. tipTexts
	 * needs at least five entries, one for each stat description row.
	 */
	public final void setFosterInfo(String infoText,int attDrillNeedLevel,String attDrillNeed, 
			int defDrillNeedLevel, String defDrillNeed, String speedDrillEasyNeedText, 
			int speedDrillNeedHardNeed, String speedDrillHardNeedText, 
			String speedDrillHardText, String speedDrillText, String[] tipTexts, int fosterType) {

		this.tipTexts = tipTexts;
		this.infoText = infoText;
		this.drillEasyText = speedDrillEasyNeedText;
		this.drillHardText = speedDrillHardText;
		this.fosterText = speedDrillText;
		this.fosterType = fosterType;

		this.statRequirements[0] = attDrillNeedLevel;
		this.statRequirements[1] = defDrillNeedLevel;
		this.statRequirements[2] = attDrillNeedLevel;
		this.statRequirements[3] = defDrillNeedLevel;
		this.statRequirements[4] = speedDrillNeedHardNeed;

		this.statLabels[0] = attDrillNeed;
		this.statLabels[1] = defDrillNeed;
		this.statLabels[2] = attDrillNeed;
		this.statLabels[3] = defDrillNeed;
		this.statLabels[4] = speedDrillHardNeedText;

		Message message = new Message();
		message.what = 2;
		postMessage(message);
	}

	/**
	 * Both getters index pets by selectedIndex, so pets must be non-empty and the index must
	 * already be in range.
	 */
	public final int getSelectedPetId() {
		return this.pets[this.selectedIndex].id;
	}

	public final int getSelectedPetType() {
		return this.pets[this.selectedIndex].type;
	}

	@Override
	public final void onMessageReceived(Message message) {
		super.onMessageReceived(message);
		// Codes: 0 reloads and redraws the list, 1 does the same and then reselects, 2 fills the
		// detail rows from the stored foster texts, and 5 runs refreshStat; any other code is
		// ignored.
		switch (message.what) {
		case 0:
			loadPets();
			buildPetList();
			break;
		case 1:
			loadPets();
			buildPetList();
			// Keeps the selection in range after pets are removed: index 3 with 3 pets left
			// becomes 2. With no pets left it becomes -1, and selectPet then stops at its
			// empty-button check.
			if ((this.pets != null) && (selectedIndex >= this.pets.length)) {
				selectedIndex = this.pets.length - 1;
			}
			selectPet(selectedIndex);
			break;
		case 2:
			// Reloads pets so the values read below come from the current card slots; the icon
			// list is not rebuilt here.
			loadPets();
			this.statValues[0] = this.pets[selectedIndex].growth1;
			this.statValues[1] = this.pets[selectedIndex].growth2;
			// Slot 2 (speed) takes growth5, while slots 3 and 4 take growth3 and growth4, which
			// matches the slot order set in the constructor.
			this.statValues[2] = this.pets[selectedIndex].growth5;
			this.statValues[3] = this.pets[selectedIndex].growth3;
			this.statValues[4] = this.pets[selectedIndex].growth4;

			this.statDescs[0] = this.pets[selectedIndex].attDesc;
			this.statDescs[1] = this.pets[selectedIndex].defDesc;
			this.statDescs[2] = this.pets[selectedIndex].spdDesc;
			this.statDescs[3] = this.pets[selectedIndex].hpDesc;
			this.statDescs[4] = this.pets[selectedIndex].mpDesc;

			// Builds the text for the chosen stat. For example, selectedStat 2 joins the
			// flag-stripped spdDesc, the pet's name, growLabels[2] and growth5.
			String s = getString(R.string.foster_info_4)
					+ TextFlag.getInstance().stripFlags(this.statDescs[this.selectedStat])
					+ getString(R.string.foster_info_5) + this.pets[this.selectedIndex].name
					+ getString(R.string.foster_info_6) + this.growLabels[this.selectedStat]
					+ this.statValues[this.selectedStat];
			this.growDescribeText.setText(s);

			if (this.statDescs != null) {
				for (int i = 0; i < this.statValueViews.length; i++) {
					// Value views get statDescs rendered as spans by TextFlag, while the
					// description above uses the stripped text.
					this.statValueViews[i].setText(TextFlag.getInstance().toSpannable(this.statDescs[i]));
				}
				for (int i = 0; i < this.statDescViews.length; i++) {
					this.statDescViews[i].setText("" + this.tipTexts[i]);
				}
			}
			// Drill rows 0-4 show statLabels, followed by smelt_no when the matching requirement
			// is 0 and smelt_yes otherwise.
			for (int i = 0; i < this.drillValueViews.length; i++) {
				this.drillValueViews[i].setText(this.statLabels[i]);
				if (this.statRequirements[i] == 0) {
					this.drillNeedViews[i].setText(getString(R.string.smelt_no));
				} else {
					this.drillNeedViews[i].setText(getString(R.string.smelt_yes));
				}
			}

			this.trainInfoText.setText(this.infoText);

			this.drillEasyTintView.setText(this.drillEasyText);
			this.drillHardTintView.setText(this.drillHardText);
			// Both foster tint views show the same fosterText.
			this.fosterEasyTintView.setText(this.fosterText);
			this.fosterHardTintView.setText(this.fosterText);
			break;
		case 5:
			refreshStat();
			break;
		default:
			break;
		}
	}

	/**
	 * Stores the index before the guard, so it is kept even when no buttons exist yet. The chosen
	 * button gets bg6_0 and is disabled so it cannot be tapped again, while the rest get bg6 and
	 * are enabled. A negative index highlights nothing and posts no refresh.
	 */
	public final void selectPet(int selectedIndex) {
		this.selectedIndex = selectedIndex;

		if ((this.petButtons == null) || (this.petButtons.length == 0)
				|| (this.petButtons[0] == null)) {
			return;
		}
		for (int i = 0; i < this.petButtons.length; i++) {
			if (i == this.selectedIndex) {
				this.petButtons[i].setBackgroundResource(R.drawable.bg6_0);
				this.petButtons[i].setEnabled(false);
			} else {
				this.petButtons[i].setBackgroundResource(R.drawable.bg6);
				this.petButtons[i].setEnabled(true);
			}
		}

		if (selectedIndex >= 0) {
			Message message = new Message();
			message.what = 5;
			postMessage(message);
		}
	}

	@Override
	public final void bringShieldToFront() {
		super.bringShieldToFront();
		selectPet(this.selectedIndex);
	}

	/**
	 * Hides all five markers, shows only the one at selectedStat, then asks the world scene for
	 * foster data on the selected pet and stat with a final argument of 0.
	 */
	public final void refreshStat() {
		for (int i = 0; i < this.selectIcons.length; i++) {
			this.selectIcons[i].setVisibility(View.INVISIBLE);
		}
		for (int i = 0; i < this.selectIcons.length; i++) {
			if (this.selectedStat == i) {
				this.selectIcons[i].setVisibility(View.VISIBLE);
			}
		}
		GameScreen.worldScene.requestFoster(getSelectedPetId(),
				this.selectedStat, (byte) 0);
	}
}
