/*
 * Lazily created screen for choosing which skill slot a study replaces. setStudyData supplies the
 * target slot and source pet, and onShown wires the grid, adapter and buttons on the first show
 * only. A grid tap stores selectedIndex for the confirm button. Each show clears the selection and
 * refreshes the pet list only when both study values are set.
 */
package uilayout.pet;

import android.widget.GridView;
import android.widget.ImageButton;

import com.lanmera.GameScreen;
import com.xgame91.R;

import app.protocol.EquipSlot;
import app.protocol.PetData;
import uilayout.CardView;

import java.util.ArrayList;

public final class PetStudyReplaceUi extends CardView {

	/**
	 * 选择的目标
	 */
	EquipSlot		studyTarget;
	/** 学习技能来源 */
	PetData			studySource;
	/** 要替换的技能位置 */
	int				selectedIndex;
	private ImageButton	okButton;
	private ImageButton	exitButton;
	private static PetStudyReplaceUi	instance	= null;
	/** 控件部分 **/
	private GridView			gridView;
	int							itemCount;
	PetCardGridAdapter			adapter;
	ArrayList					cardItems;

	// 构造函数
	public PetStudyReplaceUi() {
		super(R.layout.ui_pet_study_replace);
	}

	/** 只接受小于 itemCount 的下标 */
	final void selectItem(int index) {
		// Negative values pass this check, which is how -1 clears the choice; an index at or above
		// itemCount is ignored and the old selection stays.
		if (index < itemCount) {
			selectedIndex = index;
		}
	}

	public static PetStudyReplaceUi getInstance() {
		if (instance == null) {
			instance = new PetStudyReplaceUi();
		}
		return instance;
	}

	@Override
	public final void onShown() {
		super.onShown();
		if (gridView == null) {
			cardItems = new ArrayList();
			gridView = (GridView) rootView.findViewById(R.id.pet_study_replace_grid_view);
			adapter = new PetCardGridAdapter(this);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new PetStudyItemClickListener(this));
		}
		selectItem(-1);
		if (studyTarget != null && studySource != null) {
			GameScreen.activity.runOnUiThread(new PetListRefreshTask(this));
		}
		if (okButton == null) {
			okButton = (ImageButton) rootView.findViewById(R.id.pet_study_replace_btn_ok);
			exitButton = (ImageButton) rootView.findViewById(R.id.pet_study_replace_btn_exit);
			okButton.setOnClickListener(new StudyReplaceConfirmListener(this));
			exitButton.setOnClickListener(new StudyReplaceExitListener(this));
		}
	}

	public final void setStudyData(EquipSlot target, PetData source) {
		studyTarget = target;
		studySource = source;
	}

	@Override
	public final void showFirst() {
		showFocus();
		onShown();
	}

	@Override
	public final void hide() {
		// Hiding only removes the root view; selectedIndex and the study data stay on the instance
		// for the next show.
		GameScreen.activity.removeView(rootView);
	}
}
