/*
 * Card page for making pet equipment, with a vertical column of element tabs, one per entry in
 * PetInfoPage.elementIconIds, a formula list fed by PetFormulaAdapter, and a make button. The tab
 * buttons are created once; every show then selects tab 0, which scrolls the column and posts
 * UpdateTabButtonsTask to the UI thread. The list, titles and make button are bound only on the
 * first show, keyed on adapter still being null.
 */
package uilayout.pet;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.lanmera.GameScreen;
import com.xgame91.R;
import uilayout.CardView;

public final class PetEquipMakeUi extends CardView {
	public static PetEquipMakeUi instance;
	public PetFormulaAdapter adapter;
	private ImageButton makeButton;
	private ListView equipList;

	private RelativeLayout formulaTitle;
	private RelativeLayout materialTitle;

	private LinearLayout seriesContainer;
	ImageButton[] seriesButtons;
	private ScrollView seriesScroll;

	int selectedSeries;
	int defaultSeries = 0;

	/**
	 * One listener instance, created with the page and attached to the make button.
	 */
	private View.OnClickListener makeClickListener = new QuickCommandListener(this);

	public PetEquipMakeUi() {
		super(R.layout.pet_equip_make);
	}

	final void selectSeries(int tabIndex) {
		selectedSeries = tabIndex;
		// Tabs above index 2 scroll the column to its bottom: content height 600 in a 400 high
		// viewport scrolls to 200; lower tabs scroll to the top.
		if (tabIndex > 2) {
			seriesScroll.scrollTo(0, seriesContainer.getMeasuredHeight()
					- seriesScroll.getHeight());
		} else {
			seriesScroll.scrollTo(0, 0);
		}

		releaseTask();
		GameScreen.activity.runOnUiThread(new UpdateTabButtonsTask(
				this));
	}

	private void releaseTask() {
		// Builds the tabs only once; later calls find seriesButtons set and do nothing.
		if (seriesButtons == null) {
			int count = PetInfoPage.elementIconIds.length;
			seriesContainer = (LinearLayout) rootView
					.findViewById(R.id.handbook_series_optioncard);
			seriesScroll = (ScrollView) rootView
					.findViewById(R.id.hanbook_series_scroll);
			seriesButtons = new ImageButton[count];
			for (int i = 0; i < count; i++) {
				seriesButtons[i] = new ImageButton(GameScreen.activity);
				seriesButtons[i].setBackgroundResource(R.drawable.optioncard_ver_bg);
				seriesButtons[i].setImageResource(PetInfoPage
						.getElementIcon(i));
				seriesContainer.addView(seriesButtons[i]);
				seriesButtons[i]
						.setOnClickListener(new TabClickListener(this, i));
			}
		}
	}

	public void onShown() {
		super.onShown();
		// Must run before selectSeries, which scrolls seriesScroll before it calls releaseTask
		// itself.
		releaseTask();
		selectSeries(0);
		// adapter marks the first show: views are looked up and listeners attached only then.
		if (adapter == null) {
			makeButton = (ImageButton) rootView.findViewById(R.id.petInfoMakeBut);
			makeButton.setOnClickListener(makeClickListener);

			formulaTitle = (RelativeLayout) rootView
					.findViewById(R.id.studyFormulaTitle);

			CardView.setStrokeText(formulaTitle,
					GameScreen.activity
							.getString(R.string.pet_equip_make_zhuangbei), 3,
					true);

			materialTitle = (RelativeLayout) rootView
					.findViewById(R.id.needMaterialTitle);
			CardView.setStrokeText(materialTitle,
					GameScreen.activity
							.getString(R.string.pet_equip_formula_stula_xiaohao),
					3, true);

			equipList = (ListView) rootView.findViewById(R.id.equipList);
			adapter = new PetFormulaAdapter(this);
			equipList.setAdapter(adapter);
			equipList.setOnItemClickListener(new ItemSelectListener(this));
		}
	}

	public void showPage(int type) {
		super.showPage(type);
	}
}
