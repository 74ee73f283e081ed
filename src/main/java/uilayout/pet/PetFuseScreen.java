/*
 * Singleton card page for pet fusing: it shows a chosen pet's stats and two tool slots, and checks
 * the choice before a fuse. The pet and its index live in static fields, so they are shared by
 * every instance and outlive a new page, while the tools live on the instance. Callers set these
 * fields, then call sendRefreshPet, sendRefreshTool or sendRefreshSecondTool, which post codes 0,
 * 2 and 3 that onMessageReceived turns into the matching refresh. Codes 4 and 5 open result
 * dialogs titled with dialogTitle.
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
import com.lanmera.GameScreen;
import com.xgame91.R;
import app.ui.SpriteLoader;
import uilayout.CardView;
import uilayout.SelectionListener;

public final class PetFuseScreen extends CardView implements SelectionListener {
	private static PetFuseScreen instance;
	private static byte typeFour = 4, typeSix = 6, typeFive = 5, typeThree = 3,
			typeSeven = 7;
	/**
	 * hide compares state2 with this value to choose between returning to PetInfoPage and closing
	 * the panel.
	 */
	public static byte stateIdle = 0;
	private static byte typeOne = 1;
	/**
	 * Title shown in both result dialogs, the ones opened by codes 4 and 5.
	 */
	private String dialogTitle;
	public static byte state2 = 0;
	private TextView attValue, defValue, speedValue, critValue, hitValue,
			dodgeValue, elementValue, hpGrowth, mpGrowth, attGrowth, defGrowth,
			speedGrowth, growth1, growth2, growth3, growth4, growth5, hpValue,
			mpValue;
	private RelativeLayout havePetLayout, noPetLayout, petInfoPanel,
			noPetPanel;
	private Button petButton;
	private ImageButton petImageButton;
	private TextView petNameText, petDescText, levelText, attributeText,
			talentText;
	private ImageButton strengthenButton, exitButton;
	private TextView toolTitle;
	EditText toolInput;
	private TextView toolHint, secondToolTitle;
	private EditText secondToolInput;
	private TextView secondToolHint;
	/**
	 * Main tool and second tool; when a tool is null, its refresh shows the empty-slot prompt
	 * instead.
	 */
	public EquipSlot selectedTool, secondTool;
	/**
	 * Static, so the pet chosen here is kept across instances; refreshPetView fills the pet
	 * details only while it is non-null.
	 */
	public static PetData selectedPet;
	public int amount, bonus;
	public byte tier, rank;
	/**
	 * Once true, refreshToolView disables toolInput, and that method never enables it again.
	 */
	public boolean toolLocked;
	/**
	 * A value of -1 means no main pet has been chosen; checkCanFuse rejects that before it looks
	 * at the tool.
	 */
	public static int selectedPetIndex = -1;
	public static byte selectedStat;

	public PetFuseScreen() {
		super(R.layout.pet_fuse_newnew);

		this.toolLocked = false;

		this.attValue = (TextView)this.rootView.findViewById(R.id.att);
		this.defValue = (TextView)this.rootView.findViewById(R.id.fangyu);
		this.speedValue = (TextView)this.rootView.findViewById(R.id.sudu);
		this.critValue = (TextView)this.rootView.findViewById(R.id.baoji);
		this.hitValue = (TextView)this.rootView.findViewById(R.id.mingzhong);
		this.dodgeValue = (TextView)this.rootView.findViewById(R.id.shangbi);

		this.elementValue = (TextView)this.rootView.findViewById(R.id.wuxing);
		this.hpGrowth = (TextView)this.rootView.findViewById(R.id.qixueZZH);
		this.mpGrowth = (TextView)this.rootView.findViewById(R.id.faliZZh);
		this.attGrowth = (TextView)this.rootView.findViewById(R.id.attZZH);
		this.defGrowth = (TextView)this.rootView.findViewById(R.id.fangyuZZH);
		this.speedGrowth = (TextView)this.rootView.findViewById(R.id.suduZZH);

		this.growth1 = (TextView)this.rootView.findViewById(R.id.chengzhang1);
		this.growth2 = (TextView)this.rootView.findViewById(R.id.chengzhang2);
		this.growth3 = (TextView)this.rootView.findViewById(R.id.chengzhang3);
		this.growth4 = (TextView)this.rootView.findViewById(R.id.chengzhang4);
		this.growth5 = (TextView)this.rootView.findViewById(R.id.chengzhang5);

		this.hpValue = (TextView)this.rootView.findViewById(R.id.qixue1);
		this.mpValue = (TextView)this.rootView.findViewById(R.id.fali1);
		this.havePetLayout = (RelativeLayout)this.rootView
				.findViewById(R.id.havePetRela);
		this.noPetLayout = (RelativeLayout)this.rootView
				.findViewById(R.id.noPetRela);
		this.petInfoPanel = (RelativeLayout)this.rootView
				.findViewById(R.id.petInfoRightTop);
		this.noPetPanel = (RelativeLayout)this.rootView
				.findViewById(R.id.noPetRightTop);
		this.petButton = (Button)this.rootView.findViewById(R.id.petBut);
		this.petImageButton = (ImageButton)this.rootView
				.findViewById(R.id.petImgBut);
		this.petNameText = (TextView)this.rootView.findViewById(R.id.petName);
		this.petDescText = (TextView)this.rootView.findViewById(R.id.petDesc);
		this.levelText = (TextView)this.rootView.findViewById(R.id.lvValue);
		this.attributeText = (TextView)this.rootView
				.findViewById(R.id.shuxingVlaue);
		this.talentText = (TextView)this.rootView.findViewById(R.id.tianfuValue);
		this.strengthenButton = (ImageButton)this.rootView
				.findViewById(R.id.qianghuaBut);
		this.exitButton = (ImageButton)this.rootView
				.findViewById(R.id.eixtBut);
		this.toolTitle = (TextView)this.rootView.findViewById(R.id.tool1);
		this.toolInput = (EditText)this.rootView.findViewById(R.id.tool2);
		this.toolHint = (TextView)this.rootView.findViewById(R.id.tool3);
		this.secondToolTitle = (TextView)this.rootView.findViewById(R.id.tool11);
		this.secondToolInput = (EditText)this.rootView.findViewById(R.id.tool22);
		this.secondToolHint = (TextView)this.rootView.findViewById(R.id.tool33);
		// The first draw uses whatever selection already exists, including a static selectedPet
		// left from an earlier use.
		refreshPetView();
		refreshToolView();
		refreshSecondToolView();

		this.strengthenButton.setOnClickListener(new ReturnClickListener(this));
		this.exitButton.setOnClickListener(new ResetSelectionListener(this));
		this.toolInput.setOnClickListener(new ConvertClickListener(this));

		// The second input starts hidden, though it still gets a click listener below.
		this.secondToolInput.setVisibility(View.INVISIBLE);
		this.secondToolInput
				.setOnClickListener(new SecondModeClickListener(this));

		this.petButton.setOnClickListener(new CraftStartListener(this));
		this.petImageButton.setOnClickListener(new CraftRetryListener(this));
	}

	/**
	 * Creates the single page lazily on the first request.
	 */
	public static PetFuseScreen getInstance() {
		if (instance == null) {
			instance = new PetFuseScreen();
		}
		return instance;
	}

	@Override
	public final void hide() {
		if (state2 == stateIdle) {
			GameScreen.activity.showPage(PetInfoPage.getInstance());
		} else {
			GameScreen.activity.closePanel();
		}
	}

	@Override
	public final void onMessageReceived(Message message) {
		super.onMessageReceived(message);
		// Codes: 0 redraws the pet view, 2 the first tool, 3 the second tool, and 4 and 5 open
		// result dialogs; any other code is ignored.
		switch (message.what) {
		case 0:
			refreshPetView();
			break;
		case 2:
			refreshToolView();
			break;
		case 3:
			refreshSecondToolView();
			break;
		case 4:
			// The dialog is shown first, then its title and exit listener are set; the listener is
			// given this dialog.
			RelativeLayout cardLayout = (RelativeLayout) inflateLayout(R.layout.pet_fuse_win);
			Dialog dialog = GameScreen.activity.createDialog(cardLayout);
			dialog.show();

			TextView titleText = (TextView) cardLayout.findViewById(R.id.title11);
			titleText.setText(this.dialogTitle);

			ImageButton exitBtn = (ImageButton) cardLayout.findViewById(R.id.eixtBut);
			exitBtn.setOnClickListener(new FuseDialogDismissListener(this, dialog));
			break;
		case 5:
			// Same steps as code 4, but with the pet_fuse_false2 layout and a
			// FuseDialogCancelListener.
			RelativeLayout cardLayout2 = (RelativeLayout) inflateLayout(R.layout.pet_fuse_false2);
			Dialog dialog1 = GameScreen.activity.createDialog(cardLayout2);
			dialog1.show();

			TextView titleText2 = (TextView) cardLayout2.findViewById(R.id.title11);
			titleText2.setText(this.dialogTitle);

			ImageButton exitBtn2 = (ImageButton) cardLayout2.findViewById(R.id.eixtBut);
			exitBtn2
					.setOnClickListener(new FuseDialogCancelListener(this, dialog1));
			break;
		default:
			break;
		}
	}

	public final void refreshPetView() {
		// Both branches keep havePetLayout visible and noPetLayout hidden; only the right-side
		// panels and the two pet buttons swap. With no pet, the text button shows the
		// pet_qianghua_new_title1 prompt.
		if (selectedPet == null) {
			this.havePetLayout.setVisibility(View.VISIBLE);
			this.noPetLayout.setVisibility(View.INVISIBLE);
			this.petInfoPanel.setVisibility(View.INVISIBLE);
			this.noPetPanel.setVisibility(View.VISIBLE);

			this.petButton.setVisibility(View.VISIBLE);
			this.petImageButton.setVisibility(View.INVISIBLE);
			this.petButton.setText(getString(R.string.pet_qianghua_new_title1));
		} else {
			this.havePetLayout.setVisibility(View.VISIBLE);
			this.noPetLayout.setVisibility(View.INVISIBLE);
			this.petInfoPanel.setVisibility(View.VISIBLE);
			this.noPetPanel.setVisibility(View.INVISIBLE);
			this.petButton.setVisibility(View.INVISIBLE);
			this.petImageButton.setVisibility(View.VISIBLE);
			ImageButton imgBtn = this.petImageButton;
			SpriteLoader.getInstance();
			int spriteId = SpriteLoader.getSpriteResource(1, selectedPet.icon);
			imgBtn.setImageResource(spriteId);

			this.petNameText.setText(selectedPet.name);
			this.petDescText.setText(selectedPet.desc);
			this.levelText.setText(selectedPet.level + "");
			// Quality is shown as the name returned by getLevelName, not as the raw number.
			this.attributeText.setText(GameScreen.instance.getLevelName(selectedPet.quality));

			// The talent line shows only the first skill's name, or the none string when the pet
			// has no skills.
			if (selectedPet.skills.length == 0) {
				this.talentText.setText(getString(R.string.none));
			} else {
				this.talentText.setText(selectedPet.skills[0].name);
			}
			// Each number becomes text through concatenation with an empty string.
			this.attValue.setText(selectedPet.att + "");
			this.defValue.setText(selectedPet.def + "");
			this.speedValue.setText(selectedPet.speed + "");
			this.critValue.setText(selectedPet.crit + "");
			this.hitValue.setText(selectedPet.hit + "");
			this.dodgeValue.setText(selectedPet.dodge + "");

			this.elementValue.setText(selectedPet.element + "");
			this.hpGrowth.setText(selectedPet.hpGrowth + "");
			this.mpGrowth.setText(selectedPet.mpGrowth + "");
			this.attGrowth.setText(selectedPet.attGrowth + "");
			this.defGrowth.setText(selectedPet.defGrowth + "");
			this.speedGrowth.setText(selectedPet.speedGrowth + "");

			this.growth1.setText(selectedPet.growth1 + "");
			this.growth2.setText(selectedPet.growth2 + "");
			this.growth3.setText(selectedPet.growth3 + "");
			this.growth4.setText(selectedPet.growth4 + "");
			this.growth5.setText(selectedPet.growth5 + "");

			this.hpValue.setText(selectedPet.hp + "");
			this.mpValue.setText(selectedPet.mp + "");
		}
	}

	public final void refreshToolView() {
		// An empty slot shows prompt texts in fixed colors. A filled slot picks its title by level
		// (level 0 takes pet_new_title5, any other level pet_new_title6), and the hint reads
		// "1/level", so level 3 gives "1/3".
		if (selectedTool == null) {
			this.toolTitle.setText(getString(R.string.pet_new_title2));
			this.toolTitle.setTextColor(-1);
			this.toolInput.setText(getString(R.string.pet_new_title3));
			this.toolInput.setTextColor(-3092272);
			this.toolHint.setText(getString(R.string.pet_new_title4));
		} else {
			if (selectedTool.level == 0) {
				this.toolTitle.setText(getString(R.string.pet_new_title5));
			} else {
				this.toolTitle.setText(getString(R.string.pet_new_title6));
			}
			this.toolTitle.setTextColor(-1024);

			// The input is only ever disabled here, so a locked tool stays fixed until some other
			// caller enables it.
			if (this.toolLocked) {
				this.toolInput.setEnabled(false);
			}
			this.toolInput.setTextColor(-12115194);
			this.toolInput.setText(selectedTool.name);
			this.toolHint.setText("1" + "/" + selectedTool.level);
		}
	}

	public final void refreshSecondToolView() {
		if (secondTool == null) {
			this.secondToolTitle.setText(getString(R.string.pet_new_title2));
			this.secondToolTitle.setTextColor(-1);
			this.secondToolInput
					.setText(getString(R.string.pet_qianghua_new_title3));
			this.secondToolInput.setTextColor(-3092272);
			this.secondToolHint.setText(getString(R.string.pet_new_title4));
		} else {
			// Unlike the first slot, the second reads the owned count from the world scene and
			// compares it with the level. Count 2 with level 3 gives pet_new_title5 and the hint
			// "2/3"; a count of 3 or more gives pet_new_title6.
			short toolCount = GameScreen.worldScene
					.getItemCount(secondTool);

			if ((toolCount == 0) || (toolCount < secondTool.level)) {
				this.secondToolTitle.setText(getString(R.string.pet_new_title5));
			} else {
				this.secondToolTitle.setText(getString(R.string.pet_new_title6));
			}
			this.secondToolTitle.setTextColor(-1024);
			this.secondToolInput.setTextColor(-12115194);
			this.secondToolInput.setText(secondTool.name);
			this.secondToolHint.setText(toolCount + "/" + secondTool.level);
		}
	}

	/**
	 * Each send method only posts a code, and the redraw happens later in onMessageReceived, so
	 * callers can set fields first and then send.
	 */
	public final void sendRefreshPet() {
		Message message = new Message();
		message.what = 0;
		postMessage(message);
	}

	public final void sendRefreshTool() {
		Message message = new Message();
		message.what = 2;
		postMessage(message);
	}

	public final void sendRefreshSecondTool() {
		Message message = new Message();
		message.what = 3;
		postMessage(message);
	}

	/**
	 * Reads the resource with getText and casts the result to String.
	 */
	private static String getString(int resId) {
		return (String) GameScreen.activity.getText(resId);
	}

	/**
	 * The pet is checked before the tool, so with neither chosen only the pet error appears. The
	 * method returns true only when selectedPetIndex is not -1 and selectedTool is set.
	 */
	public final boolean checkCanFuse() {
		boolean flag = true;
		if (selectedPetIndex == -1) {
			GameScreen
					.instance.showMessageRes(R.string.pet_zhu_null_error);
			flag = false;
		} else if (this.selectedTool == null) {
			GameScreen
					.instance.showToast(getString(R.string.pet_fuse_select_tools));
			flag = false;
		}
		return flag;
	}
}
