/*
 * Shows the statistics of a statically shared selected pet and three fuse-material slots on one
 * card built from the pet_rein_newnew layout, and is reached as a lazily created singleton. The
 * constructor paints the pet area and all three slots, then attaches the button listeners. After
 * that, messages passed to onMessageReceived redraw the pet info or a single slot, or pop up a
 * success or failure result dialog. Callers must set selectedPet or a fuseSlot field before
 * sending the matching message or calling the refresh method, because nothing here redraws on its
 * own. Hiding the card either returns to the pet info page or closes the panel, depending on the
 * fuse screen's state.
 */
package uilayout.pet;

import android.app.Dialog;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.protocol.EquipSlot;
import app.protocol.PetData;
import app.ui.SpriteLoader;
import com.lanmera.GameScreen;
import com.xgame91.R;
import uilayout.CardView;

public final class PetPanel extends CardView {
	/**
	 * Shared by every instance and read by refreshPetInfo. When it is null, the card shows the
	 * no-pet top area and the plain pet button.
	 */
	public static PetData selectedPet;
	public static int selectedIndex;

	/**
	 * Material needed by each fuse slot. Null marks the slot as empty; for a set slot, its count
	 * is the required amount shown after the slash.
	 */
	public EquipSlot fuseSlot1;
	public EquipSlot fuseSlot2;
	public EquipSlot fuseSlot3;

	/**
	 * The single card returned by getInstance, created on its first call.
	 */
	private static PetPanel instance;

	/**
	 * Text placed on the third line of both the success and the failure result dialogs.
	 */
	private String petTitle;

	/**
	 * These initializers run after the CardView constructor returns but before the constructor
	 * body below, so rootView must already hold the inflated layout by then.
	 */
	private TextView attackView = (TextView) rootView
			.findViewById(R.id.att);
	private TextView defenseView = (TextView) rootView
			.findViewById(R.id.fangyu);
	private TextView speedView = (TextView) rootView
			.findViewById(R.id.sudu);

	private TextView critView = (TextView) rootView
			.findViewById(R.id.baoji);
	private TextView hitView = (TextView) rootView
			.findViewById(R.id.mingzhong);
	private TextView dodgeView = (TextView) rootView
			.findViewById(R.id.shangbi);
	private TextView elementView = (TextView) rootView
			.findViewById(R.id.wuxing);

	private TextView bloodView = (TextView) rootView
			.findViewById(R.id.qixueZZH);
	private TextView magicView = (TextView) rootView
			.findViewById(R.id.faliZZh);
	private TextView attackGrowthView = (TextView) rootView
			.findViewById(R.id.attZZH);
	private TextView defenseGrowthView = (TextView) rootView
			.findViewById(R.id.fangyuZZH);
	private TextView speedGrowthView = (TextView) rootView
			.findViewById(R.id.suduZZH);
	private TextView growthView1 = (TextView) rootView
			.findViewById(R.id.chengzhang1);
	private TextView growthView2 = (TextView) rootView
			.findViewById(R.id.chengzhang2);
	private TextView growthView3 = (TextView) rootView
			.findViewById(R.id.chengzhang3);
	private TextView growthView4 = (TextView) rootView
			.findViewById(R.id.chengzhang4);
	private TextView growthView5 = (TextView) rootView
			.findViewById(R.id.chengzhang5);

	private TextView hpBaseView = (TextView) rootView
			.findViewById(R.id.qixue1);
	private TextView magicBaseView = (TextView) rootView
			.findViewById(R.id.fali1);

	private RelativeLayout havePetLayout = (RelativeLayout) rootView
			.findViewById(R.id.havePetRela);
	private RelativeLayout noPetLayout = (RelativeLayout) rootView
			.findViewById(R.id.noPetRela);
	private RelativeLayout petInfoTopLayout = (RelativeLayout) rootView
			.findViewById(R.id.petInfoRightTop);
	private RelativeLayout noPetTopLayout = (RelativeLayout) rootView
			.findViewById(R.id.noPetRightTop);

	private Button petButton = (Button) rootView.findViewById(R.id.petBut);
	private ImageButton petImageButton = (ImageButton) rootView
			.findViewById(R.id.petImgBut);
	private TextView petNameView = (TextView) rootView
			.findViewById(R.id.petName);
	private TextView petDescView = (TextView) rootView
			.findViewById(R.id.petDesc);
	private TextView levelView = (TextView) rootView
			.findViewById(R.id.lvValue);
	private TextView attributeView = (TextView) rootView
			.findViewById(R.id.shuxingVlaue);
	private TextView talentView = (TextView) rootView
			.findViewById(R.id.tianfuValue);

	/**
	 * Each slot has a status line, an edit field that shows either the material name or a
	 * placeholder hint, and a held/required count line.
	 */
	private TextView fuseStatusView1 = (TextView) rootView
			.findViewById(R.id.tool1);// 是否可融合
	private EditText fuseInput1 = (EditText) rootView.findViewById(R.id.tool2);// 输入框
	private TextView fuseCountView1 = (TextView) rootView
			.findViewById(R.id.tool3);// 融合物品数量

	private TextView fuseStatusView2 = (TextView) rootView
			.findViewById(R.id.tool11);// 是否可融合
	private EditText fuseInput2 = (EditText) rootView.findViewById(R.id.tool22);// 输入框
	private TextView fuseCountView2 = (TextView) rootView
			.findViewById(R.id.tool33);// 融合物品数量

	private TextView fuseStatusView3 = (TextView) rootView
			.findViewById(R.id.tool111);// 是否可融合
	private EditText fuseInput3 = (EditText) rootView.findViewById(R.id.tool222);// 输入框
	private TextView fuseCountView3 = (TextView) rootView
			.findViewById(R.id.tool333);// 融合物品数量

	private ImageButton enhanceButton = (ImageButton) rootView.findViewById(R.id.qianghuaBut);
	private ImageButton exitButton = (ImageButton) rootView
			.findViewById(R.id.eixtBut);

	/**
	 * Looks up the resource's text through the shared activity and returns it cast to String.
	 */
	private static String getResString(int resId) {

		return (String) GameScreen.activity.getText(resId);
	}

	/**
	 * Builds the card on the first call, which also runs its initial refresh; later calls return
	 * that same object.
	 */
	public static PetPanel getInstance() {
		if (instance == null) {

			instance = new PetPanel();
		}
		return instance;
	}

	public PetPanel() {
		// The fuse slot fields are still null at this point, so all three slots start with their
		// placeholder texts. The pet area reflects whatever selectedPet already holds.
		super(R.layout.pet_rein_newnew);
		refreshPetInfo();
		exitButton.setOnClickListener(new PetClearClickListener(this));
		enhanceButton.setOnClickListener(new PetRideClickListener(this));
		refreshFuseSlot1();
		refreshFuseSlot2();
		refreshFuseSlot3();
		petButton.setOnClickListener(new PetBindClickListener(this));
		petImageButton.setOnClickListener(new PetReinforceClickListener(this));
	}
	
	@Override
	public final void onMessageReceived(Message msg) {
		// The base handler runs first. The message code then chooses a single redraw or dialog,
		// and codes not listed here, such as 1, do nothing further.
		super.onMessageReceived(msg);

		switch (msg.what) {
		// Code 0 redraws the pet area, and codes 2, 3 and 4 redraw fuse slots 1, 2 and 3 in that
		// order.
		case 0:
			refreshPetInfo();
			return;
		case 2:
			refreshFuseSlot1();
			return;
		case 3:
			refreshFuseSlot2();
			return;
		case 4:
			refreshFuseSlot3();
			return;
		// Codes 5 and 6 both inflate pet_fuse_win into a dialog and show it before its texts are
		// filled. Code 5 sets the success strings and code 6 the failure strings, and each gives
		// the dialog to a different listener class on the exit button.
		case 5: {
			RelativeLayout relativeLayout = (RelativeLayout) inflateLayout(R.layout.pet_fuse_win);
			Dialog dialog = GameScreen.activity
					.createDialog(relativeLayout);
			dialog.show();

			TextView title = (TextView) relativeLayout
					.findViewById(R.id.title);
			TextView title2 = (TextView) relativeLayout
					.findViewById(R.id.title1);
			title.setText(getResString(R.string.pet_jinjie_win));
			title2.setText(getResString(R.string.pet_jinjie_win_dec));

			TextView title3 = (TextView) relativeLayout
					.findViewById(R.id.title11);
			title3.setText(petTitle);

			ImageButton imageButton = (ImageButton) relativeLayout
					.findViewById(R.id.eixtBut);
			imageButton.setOnClickListener(new DialogDismissClickListener(this,
					dialog));
			break;
		}
		case 6: {
			RelativeLayout relativeLayout = (RelativeLayout) inflateLayout(R.layout.pet_fuse_win);
			Dialog dialog = GameScreen.activity
					.createDialog(relativeLayout);
			dialog.show();

			TextView title = (TextView) relativeLayout
					.findViewById(R.id.title);
			TextView title2 = (TextView) relativeLayout
					.findViewById(R.id.title1);
			title.setText(getResString(R.string.pet_jinjie_false));
			title2.setText(getResString(R.string.pet_jinjie_false_info));
			TextView title3 = (TextView) relativeLayout
					.findViewById(R.id.title11);
			title3.setText(petTitle);

			ImageButton imageButton = (ImageButton) relativeLayout
					.findViewById(R.id.eixtBut);
			imageButton.setOnClickListener(new DialogCloseClickListener(this,
					dialog));
			break;
		}
		}
	}

	// Returns to the pet info page while the fuse screen is idle, otherwise closes the panel
	@Override
	public final void hide() {
		if (PetFuseScreen.state2 == PetFuseScreen.stateIdle)
			GameScreen.activity
					.showPage(PetInfoPage.getInstance());
		else
			GameScreen.activity.closePanel();
	}

	/**
	 * For an empty slot, the status line, hint and count get placeholder strings in the lighter
	 * colors. For a set slot, the held count comes from the controller and is compared with the
	 * slot's required count.
	 */
	public final void refreshFuseSlot1() {
		if (fuseSlot1 == null) {
			fuseStatusView1.setText(getResString(R.string.pet_new_title2));
			fuseStatusView1.setTextColor(0xffffffff);

			fuseInput1.setText(getResString(R.string.pet_new_title3));
			fuseInput1.setTextColor(0xffd0d0d0);
			fuseCountView1.setText(getResString(R.string.pet_new_title4));
		} else {
			short count = GameScreen.controller
					.getItemCount(fuseSlot1);
			// Example: required 3 with 2 held shows "2/3" and title5. Held 0 with required 0 still
			// picks title5, because the zero check comes before the comparison.
			if (count == 0 || count < fuseSlot1.count)
				fuseStatusView1
						.setText(getResString(R.string.pet_new_title5));
			else {
				fuseStatusView1
						.setText(getResString(R.string.pet_new_title6));
			}
			// A filled slot switches the status and name to the highlight colors, replacing the
			// colors set for the empty state.
			fuseStatusView1.setTextColor(0xfffffc00);
			fuseInput1.setTextColor(0xff472306);
			fuseInput1.setText(fuseSlot1.name);
			fuseCountView1.setText(count + "/" + fuseSlot1.count);
		}
	}

	/**
	 * Same steps as refreshFuseSlot1, but on the second slot's views; only the empty-slot hint
	 * string differs (pet_qianghua_new_title3).
	 */
	public final void refreshFuseSlot2() {
		if (fuseSlot2 == null) {
			fuseStatusView2.setText(getResString(R.string.pet_new_title2));
			fuseStatusView2.setTextColor(0xffffffff);

			fuseInput2.setText(getResString(R.string.pet_qianghua_new_title3));
			fuseInput2.setTextColor(0xffd0d0d0);
			fuseCountView2.setText(getResString(R.string.pet_new_title4));
		} else {
			short count = GameScreen.controller
					.getItemCount(fuseSlot2);
			if (count == 0 || count < fuseSlot2.count)
				fuseStatusView2
						.setText(getResString(R.string.pet_new_title5));
			else {
				fuseStatusView2
						.setText(getResString(R.string.pet_new_title6));
			}
			fuseStatusView2.setTextColor(0xfffffc00);
			fuseInput2.setTextColor(0xff472306);
			fuseInput2.setText(fuseSlot2.name);
			fuseCountView2.setText(count + "/" + fuseSlot2.count);
		}
	}

	/**
	 * Same steps again for the third slot, whose empty hint is pet_jinjie_title.
	 */
	public final void refreshFuseSlot3() {
		if (fuseSlot3 == null) {
			fuseStatusView3.setText(getResString(R.string.pet_new_title2));
			fuseStatusView3.setTextColor(0xffffffff);
			fuseInput3.setText(getResString(R.string.pet_jinjie_title));
			fuseInput3.setTextColor(0xffd0d0d0);
			fuseCountView3.setText(getResString(R.string.pet_new_title4));
		} else {
			short count = GameScreen.controller
					.getItemCount(fuseSlot3);
			if (count == 0 || count < fuseSlot3.count)
				fuseStatusView3
						.setText(getResString(R.string.pet_new_title5));
			else {
				fuseStatusView3
						.setText(getResString(R.string.pet_new_title6));
			}
			fuseStatusView3.setTextColor(0xfffffc00);
			fuseInput3.setTextColor(0xff472306);
			fuseInput3.setText(fuseSlot3.name);
			fuseCountView3.setText(count + "/" + fuseSlot3.count);
		}
	}

	/**
	 * In both branches havePetLayout stays shown and noPetLayout stays hidden. Only the top area
	 * and which of the two pet buttons appears depend on selectedPet.
	 */
	public final void refreshPetInfo() {
		if (selectedPet == null) {
			havePetLayout.setVisibility(View.VISIBLE);
			noPetLayout.setVisibility(View.INVISIBLE);
			petInfoTopLayout.setVisibility(View.INVISIBLE);
			noPetTopLayout.setVisibility(View.VISIBLE);
			petButton.setVisibility(View.VISIBLE);
			petImageButton.setVisibility(View.INVISIBLE);
		} else {
			havePetLayout.setVisibility(View.VISIBLE);
			noPetLayout.setVisibility(View.INVISIBLE);
			petInfoTopLayout.setVisibility(View.VISIBLE);
			noPetTopLayout.setVisibility(View.INVISIBLE);
			// GONE takes the text button out of layout, whereas the null branch only makes the
			// image button INVISIBLE.
			petButton.setVisibility(View.GONE);
			petImageButton.setVisibility(View.VISIBLE);

			// The image comes from the sprite loader, keyed by the pet's spriteId.
			petImageButton.setImageResource(SpriteLoader.getInstance()
					.getSpriteResource((byte) 1, selectedPet.spriteId));
			petNameView.setText(selectedPet.name);
			petDescView.setText(selectedPet.description);
			levelView.setText(selectedPet.level + "");
			attributeView
					.setText(GameScreen
							.instance.getLevelName(selectedPet.attribute));
			// With no talents the none string is shown. Otherwise only the first talent's name
			// appears, even if the pet has more.
			if (selectedPet.talents.length == 0)
				talentView.setText(getResString(R.string.none));
			else {
				talentView.setText(selectedPet.talents[0].name);
			}
			// Appending an empty string turns each stat into a String, so setText never treats the
			// number as a resource id.
			attackView.setText(selectedPet.attack + "");
			defenseView.setText(selectedPet.defense + "");
			speedView.setText(selectedPet.speed + "");
			critView.setText(selectedPet.crit + "");
			hitView.setText(selectedPet.hit + "");
			dodgeView.setText(selectedPet.dodge + "");
			elementView.setText(selectedPet.wuxing + "");
			bloodView.setText(selectedPet.hpAptitude + "");
			magicView.setText(selectedPet.mpAptitude + "");
			attackGrowthView.setText(selectedPet.attackAptitude + "");
			defenseGrowthView.setText(selectedPet.defenseAptitude + "");
			speedGrowthView.setText(selectedPet.speedAptitude + "");
			growthView1.setText(selectedPet.growth1 + "");
			growthView2.setText(selectedPet.growth2 + "");
			growthView3.setText(selectedPet.growth3 + "");
			growthView4.setText(selectedPet.growth4 + "");
			growthView5.setText(selectedPet.growth5 + "");
			hpBaseView.setText(selectedPet.hp + "");
			magicBaseView.setText(selectedPet.mp + "");
		}
	}

}
