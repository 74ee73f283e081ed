/*
 * Singleton card page that lists the player's pets with a nonzero count, shows the selected pet's
 * base stats and bonuses, and renders three material slots and result dialogs. loadPets copies
 * qualifying entries from the controller's card slots into pets, refreshPetList turns each into an
 * icon button with digit images for its level, and selectPet highlights one, fills the stats and
 * sends a controller request with that pet's id. View updates after construction arrive as posted
 * messages: 0 and 1 reload the list, 2 redraws the material rows from slot1 to slot3, and 3 and 4
 * open the failure and success dialogs naming petName.
 */
package uilayout.pet;

import android.app.Dialog;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.protocol.EquipSlot;
import app.protocol.PetData;
import com.lanmera.GameScreen;
import com.xgame91.R;
import app.ui.SpriteLoader;
import uilayout.CardView;
import uilayout.SelectionListener;

public final class PetAdvancedUi extends CardView implements SelectionListener {
	private static PetAdvancedUi instance;
	/**
	 * Pets kept by loadPets; a position here matches the same position in petButtons and
	 * selectedIndex.
	 */
	private PetData[] pets;
	private ImageButton[] petButtons;
	/**
	 * selectPet stores whatever index it is given; refreshStats returns early when the index is
	 * past the end of pets.
	 */
	private int selectedIndex;
	private LinearLayout petIconContainer;

	private RelativeLayout normalTitleBar;
	private TextView attValue, defValue, hpValue, mpValue, spdValue;
	private TextView attZZHValue, defZZHValue, hpZZHValue, mpZZHValue,
			spdZZHValue;

	private TextView rightinfo1, rightinfo2, rightinfo3;
	private TextView rightinfo11, rightinfo22, rightinfo33;
	private EditText rightEdit1, rightEdit2, rightEdit3;

	/**
	 * Scratch values reused for each slot while message 2 is handled, so afterwards they hold the
	 * numbers of the last non-null slot.
	 */
	private int ownedMaterialCount;
	private int requiredMaterialCount;
	/**
	 * Assigned from outside this class; message 2 renders each one, and a null slot blanks its
	 * row.
	 */
	public EquipSlot slot1, slot2, slot3;

	private ImageButton exitButton, normalButton;
	/**
	 * Shown as the third line of the result dialog for messages 3 and 4.
	 */
	public String petName;

	public PetAdvancedUi() {
		super(R.layout.pet_advanced_ui);
		// Must run before refreshPetList and refreshStats below, since both read pets.
		loadPets();
		normalTitleBar = (RelativeLayout) rootView.findViewById(R.id.putongQianghuaTitle);
		CardView.setStrokeText(
						normalTitleBar,
						GameScreen.activity.getString(R.string.pet_jinjie_putong_title),
						3, true);

		attValue = (TextView) rootView.findViewById(R.id.attValue);
		attZZHValue = (TextView) rootView.findViewById(R.id.attZZHValue);
		defValue = (TextView) rootView.findViewById(R.id.defValue);
		defZZHValue = (TextView) rootView.findViewById(R.id.defZZHValue);
		hpValue = (TextView) rootView.findViewById(R.id.hpValue);
		hpZZHValue = (TextView) rootView.findViewById(R.id.hpZZHValue);
		mpValue = (TextView) rootView.findViewById(R.id.mpValue);
		mpZZHValue = (TextView) rootView.findViewById(R.id.mpZZHValue);
		spdValue = (TextView) rootView.findViewById(R.id.spdValue);
		spdZZHValue = (TextView) rootView.findViewById(R.id.spdZZHValue);

		rightinfo1 = (TextView) rootView.findViewById(R.id.rightinfo1);
		rightinfo2 = (TextView) rootView.findViewById(R.id.rightinfo2);
		rightinfo3 = (TextView) rootView.findViewById(R.id.rightinfo3);

		rightinfo11 = (TextView) rootView.findViewById(R.id.rightinfo11);
		rightinfo22 = (TextView) rootView.findViewById(R.id.rightinfo22);
		rightinfo33 = (TextView) rootView.findViewById(R.id.rightinfo33);

		rightEdit1 = (EditText) rootView.findViewById(R.id.rightEdit1);
		rightEdit2 = (EditText) rootView.findViewById(R.id.rightEdit2);
		rightEdit3 = (EditText) rootView.findViewById(R.id.rightEdit3);

		exitButton = (ImageButton) rootView.findViewById(R.id.eixtBut);
		normalButton = (ImageButton) rootView
				.findViewById(R.id.putongQianghuaBut);

		// Shows stats for index 0, the field's default, without sending a request; that happens in
		// selectPet when the page is shown.
		refreshPetList();
		refreshStats();
		exitButton.setOnClickListener(new HomeClickListener(this));
		normalButton
				.setOnClickListener(new PetStrengthenClickListener(this));
	}

	/** 获取ItemID为itemId的材料个数 */
	public static int countMaterial(int itemId) {
		// Sums the level field of matching entries in the second battleArrayCopies row rather than
		// counting entries: two entries with this id and levels 3 and 2 give 5.
		int count = 0;
		for (int i = 0; i < GameScreen.controller.battleArrayCopies[1].length; i++) {
			if (GameScreen.controller.battleArrayCopies[1][i].id == itemId) {
				count += GameScreen.controller.battleArrayCopies[1][i].level;
			}
		}
		return count;
	}

	private static String getText(int resid) {
		return (String) GameScreen.activity.getText(resid);
	}

	/**
	 * Creates the page on first call and returns the same one afterwards; onShown also goes
	 * through here.
	 */
	public static PetAdvancedUi getInstance() {
		if (instance == null) {
			instance = new PetAdvancedUi();
		}
		return instance;
	}

	/**
	 * Copies five base stats and their bonus values of the selected pet into the text views,
	 * returning quietly when pets is null, the index is past the end or the entry is null.
	 */
	private void refreshStats() {
		if (pets == null || selectedIndex >= pets.length
				|| pets[selectedIndex] == null)
			return;
		attValue.setText(pets[selectedIndex].attack + "");
		attZZHValue.setText(pets[selectedIndex].attackBonus + "");
		defValue.setText(pets[selectedIndex].defense + "");
		defZZHValue.setText(pets[selectedIndex].defenseBonus + "");
		hpValue.setText(pets[selectedIndex].hp + "");
		hpZZHValue.setText(pets[selectedIndex].hpBonus + "");
		mpValue.setText(pets[selectedIndex].mp + "");
		mpZZHValue.setText(pets[selectedIndex].mpBonus + "");
		spdValue.setText(pets[selectedIndex].speed + "");
		spdZZHValue.setText(pets[selectedIndex].speedBonus + "");
	}

	/**
	 * Rebuilds the icon column with one inflated item per pet, each showing its level as digit
	 * images and carrying a SlotClickListener with its position.
	 */
	private void refreshPetList() {
		petIconContainer = (LinearLayout) rootView
				.findViewById(R.id.pet_icon_left_scroll);
		// Cleared first so the rebuilds from messages 0 and 1 do not stack duplicate items.
		petIconContainer.removeAllViews();
		// With no pets loaded the column stays empty and petButtons is left as it was.
		if (pets == null)
			return;

		petButtons = new ImageButton[pets.length];

		for (int i = 0; i < pets.length; i++) {
			int iconResId;
			PetData pet = pets[i];
			View view = null;
			if (pet == null) {
				view = null;
			} else {

				view = (RelativeLayout) LayoutInflater.from(GameScreen.activity)
						.inflate(R.layout.role_train_pet_item, null);
				int levelNum = pet.level;
				LinearLayout layout = (LinearLayout) view
						.findViewById(R.id.pet_lv_num_layout);
				// The level is split into decimal digits, one ImageView each, so level 27 adds
				// images for 2 then 7.
				String lvStr = levelNum + "";
				int len = lvStr.length();
				for (int j = 0; j < len; j++) {
					ImageView lvNumImg = new ImageView(
							GameScreen.activity);
					// Subtracting 48, the character code of '0', turns a digit character into its
					// value.
					Integer number = lvStr.charAt(j) - 48;
					// digit drawables are consecutive, starting at the one for 0
					int numImgId = number + 2130837849;
					lvNumImg.setImageResource(numImgId);
					layout.addView(lvNumImg);
				}
				view.setClickable(true);
			}

			// The item's button gets the pet's icon from sprite group 1 and a click listener
			// carrying position i.
			petButtons[i] = (ImageButton) view.findViewById(R.id.pet_item);
			iconResId = SpriteLoader.getInstance().getSpriteResource(1,
					pets[i].iconId);
			petButtons[i].setImageResource(iconResId);
			petButtons[i].setOnClickListener(new SlotClickListener(this, i));
			petIconContainer.addView(view);
		}
	}

	@Override
	public void onShown() {
		super.onShown();
		PetAdvancedUi.getInstance().selectPet(0);

	}

	@Override
	public void onMessageReceived(Message message) {
		super.onMessageReceived(message);
		switch (message.what) {
		// Case 0 rebuilds the list without reapplying the highlight; case 1 also reselects the
		// current index (the last pet if the list got shorter), which sends a new request.
		case 0:
			loadPets();
			refreshPetList();
			break;
		case 1:
			loadPets();
			refreshPetList();
			// Keeps the index inside a shorter list: five pets with index 4 that drop to three
			// give index 2.
			if (pets != null && selectedIndex >= pets.length)
				selectedIndex = pets.length - 1;
			selectPet(selectedIndex);
			break;
		// Each material row shows the slot's name, owned/required counts and a status string: slot
		// level 4 with 5 owned shows 5/4 and pet_new_title6, with 3 owned 3/4 and pet_new_title5.
		case 2:
			if (slot1 == null) {
				rightinfo1.setText("");
				rightinfo11.setText("");
				rightEdit1.setText("");
			} else {
				// The slot's level is taken as the number of materials required.
				requiredMaterialCount = slot1.level;
				ownedMaterialCount = countMaterial(slot1.id);

				rightinfo11.setText(ownedMaterialCount + "/" + requiredMaterialCount);
				if (ownedMaterialCount >= requiredMaterialCount) {
					rightinfo1.setText(getText(R.string.pet_new_title6));
				} else {
					rightinfo1.setText(getText(R.string.pet_new_title5));
				}
				rightEdit1.setText(slot1.name);
			}
			if (slot2 == null) {
				rightinfo2.setText("");
				rightinfo22.setText("");
				rightEdit2.setText("");

			} else {
				requiredMaterialCount = slot2.level;
				ownedMaterialCount = countMaterial(slot2.id);

				rightinfo22.setText(ownedMaterialCount + "/" + requiredMaterialCount);
				if (ownedMaterialCount >= requiredMaterialCount) {
					rightinfo2.setText(getText(R.string.pet_new_title6));
				} else {
					rightinfo2.setText(getText(R.string.pet_new_title5));
				}
				rightEdit2.setText(slot2.name);

			}
			if (slot3 == null) {
				rightinfo3.setText("");
				rightinfo33.setText("");
				rightEdit3.setText("");

			} else {
				requiredMaterialCount = slot3.level;
				ownedMaterialCount = countMaterial(slot3.id);

				rightinfo33.setText(ownedMaterialCount + "/" + requiredMaterialCount);
				if (ownedMaterialCount >= requiredMaterialCount) {
					rightinfo3.setText(getText(R.string.pet_new_title6));
				} else {
					rightinfo3.setText(getText(R.string.pet_new_title5));
				}
				rightEdit3.setText(slot3.name);

			}
			break;
		// Failure result: a dialog from the pet_fuse_win layout with the failure title, info text
		// and petName, closed through a NoToolDialogListener on its exit button.
		case 3:

			RelativeLayout layoutfail = (RelativeLayout) this
					.inflateLayout(R.layout.pet_fuse_win);
			Dialog dialogfail = GameScreen.activity
					.createDialog(layoutfail);
			dialogfail.show();

			TextView failTilte = (TextView) layoutfail.findViewById(R.id.title);
			failTilte.setText(getText(R.string.pet_jinjie_false));

			TextView failTilte1 = (TextView) layoutfail
					.findViewById(R.id.title1);
			failTilte1.setText(getText(R.string.pet_jinjie_false_info));

			TextView failTilte2 = (TextView) layoutfail
					.findViewById(R.id.title11);
			failTilte2.setText(petName);

			((ImageButton) layoutfail.findViewById(R.id.eixtBut))
					.setOnClickListener(new NoToolDialogListener(this,
							dialogfail));

			break;
		// Success result: same layout and steps as case 3 with the win strings and a
		// CloseDialogListener on the exit button.
		case 4:

			RelativeLayout layoutwin = (RelativeLayout) this
					.inflateLayout(R.layout.pet_fuse_win);
			Dialog dialogwin = GameScreen.activity
					.createDialog(layoutwin);
			dialogwin.show();

			TextView winTilte = (TextView) layoutwin.findViewById(R.id.title);
			winTilte.setText(getText(R.string.pet_jinjie_win));

			TextView winTilte1 = (TextView) layoutwin.findViewById(R.id.title1);
			winTilte1.setText(getText(R.string.pet_jinjie_win_dec));

			TextView winTilte2 = (TextView) layoutwin
					.findViewById(R.id.title11);
			winTilte2.setText(petName);

			((ImageButton) layoutwin.findViewById(R.id.eixtBut))
					.setOnClickListener(new CloseDialogListener(this, dialogwin));

			break;

		}
	}

	/**
	 * Records the index, gives that button the bg6_0 background and disables it, restores the
	 * rest, refreshes the stats and sends a type 1 request with the pet's id.
	 */
	public final void selectPet(int index) {
		selectedIndex = index;
		// Before any buttons exist only the index is stored, so no stats refresh or request
		// happens.
		if (petButtons == null || petButtons.length == 0
				|| petButtons[0] == null)
			return;

		for (int i = 0; i < petButtons.length; i++) {
			if (i == selectedIndex) {
				petButtons[i].setBackgroundResource(R.drawable.bg6_0);
				petButtons[i].setEnabled(false);
			} else {
				petButtons[i].setBackgroundResource(R.drawable.bg6);
				petButtons[i].setEnabled(true);
			}
		}
		refreshStats();
		// getSelectedPetId reads pets[selectedIndex], so the index must lie within pets at this
		// point.
		int petId = getSelectedPetId();

		GameScreen.controller.sendRequest(petId, (byte) 1);

	}

	@Override
	public void bringShieldToFront() {
		super.bringShieldToFront();
		if (slot1 != null) {
			requestRefresh();
		}
	}

	/**
	 * Posts message 2 instead of touching views here, so the slot rows are redrawn inside
	 * onMessageReceived.
	 */
	public final void requestRefresh() {
		Message message = new Message();
		message.what = 2;
		this.postMessage(message);
	}

	/** Loads the pets whose count is above zero. */
	public final void loadPets() {
		PetData[] petsAtAll = GameScreen.controller.cardSlots;

		// With no card slots, pets keeps its previous array rather than being emptied.
		if (petsAtAll == null || petsAtAll.length <= 0) {
			return;
		}

		// Two passes size the array exactly, then copy in order: counts 2, 0, 1 give a two-element
		// array holding the first and third entries.
		int petCount = 0;
		for (int i = 0; i < petsAtAll.length; i++) {
			if (petsAtAll[i].count > 0) {
				petCount++;
			}
		}
		pets = new PetData[petCount];
		int index = 0;
		for (int i = 0; i < petsAtAll.length; i++) {
			PetData pet = petsAtAll[i];
			if (pet.count > 0) {
				pets[index++] = pet;
			}
		}
	}

	/**
	 * Throws if pets is null or selectedIndex is outside it.
	 */
	public final int getSelectedPetId() {
		String log = "selectItemIndex>>>>>>>>>>>>>>>>>>>>>>"
				+ selectedIndex;
		return pets[selectedIndex].id;
	}
}
