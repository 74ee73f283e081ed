/*
 * Singleton handbook screen showing a grid of pets (state 0) or skills (state 1), with an
 * OptionButtonGroup for the state and a scrollable column of element tabs. Tabs, the adapter and
 * both data lists are created lazily in onShown, so data updates must arrive only after the page
 * has been shown once. setPets and setSkills post runnables that fill the lists on the UI thread;
 * the chosen tab is kept in selectedIndex, drives cell backgrounds and is reported to the game
 * controller.
 */
package uilayout.handbook;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.lanmera.GameScreen;
import com.xgame91.R;

import app.protocol.MailInfo;
import app.protocol.PetData;
import app.protocol.TradeInfo;

import java.util.ArrayList;

import uilayout.CardView;
import uilayout.OptionButtonGroup;

/***************************************************************************************************
 * 手册界面。
 **************************************************************************************************/
public final class HandbookPage extends CardView
{
	/**
	 * Returns the normal or pressed base card drawable ID plus an offset equal to level, kept only
	 * within 0 to 5; for example level 3 unselected gives card_bg_normal000 + 3, and level 7 gives
	 * the base itself.
	 */
	public static int getBackground(final int level, final boolean selected)
	{
		return (selected ? R.drawable.card_bg_pressed003 : R.drawable.card_bg_normal000)
				+ (level >= 0 && level <= 5 ? level : 0);
	}

	/**
	 * One element background per tab index 0 to 5, read by getCurrentBackground.
	 */
	private static int[] cardBackgrounds = {R.drawable.card_bg_huoxi, R.drawable.card_bg_bingxi, R.drawable.card_bg_fengxi,
			R.drawable.card_bg_leixi, R.drawable.card_bg_anxi, R.drawable.card_bg_wu
	};

	/** 界面实例 */
	private static HandbookPage instance;

	/**
	 * 获取界面实例
	 * @return 界面实例
	 */
	public static HandbookPage getInstance()
	{
		if (instance == null)
		{
			instance = new HandbookPage();
		}
		return instance;
	}

	private ImageButton exitButton;

	private ScrollView scrollView;

	private LinearLayout optionCardLayout;

	/** 标签资源 */
	private int[] tabTexts = new int[] {R.drawable.option_card_text_chongwu, R.drawable.option_card_text_kapai};

	/** 标签按钮 */
	ImageButton[] tabButtons;

	/**
	 * 当前状态的标签位置
	 */
	int selectedIndex;

	/** 手册界面的网格列表 */
	GridView gridView;

	/** 宠物的数据列表 */
	ArrayList petList;

	/** 技能的数据列表 */
	ArrayList skillList;

	/** 根据状态切换的数据适配器 */
	HandbookAdapter adapter;

	/**
	 * 在网格中被选择的位置
	 */
	int selectedPosition;

	/** 被选中的项目的界面实例 */
	View selectedView;

	/**
	 * 构造函数
	 */
	public HandbookPage()
	{
		super(R.layout.ui_handbook);

		// The option group must exist before onHidden runs, because onHidden attaches its buttons
		// to the handbook_optioncard container.
		panel = new OptionButtonGroup(tabTexts, this);
		onHidden();
	}

	final void selectTab(final int index)
	{
		selectedIndex = index;
		// Tabs above index 2 scroll the tab column to its bottom, the measured content height
		// minus the visible height; lower tabs scroll back to the top.
		if (index > 2)
		{
			scrollView.scrollTo(0, optionCardLayout.getMeasuredHeight() - scrollView.getHeight());
		}
		else
		{
			scrollView.scrollTo(0, 0);
		}
		// The buttons must exist before the refresh is posted, because RefreshTabsRunnable indexes
		// tabButtons.
		this.ensureTabs();
		GameScreen.activity.runOnUiThread(new RefreshTabsRunnable(this));

		// The controller receives both the current pet or skill state and the chosen tab.
		GameScreen.controller.setTabIndex(state, index);
	}

	private void ensureTabs()
	{
		// Buttons are created once, one per element icon, each with its own index listener;
		// afterwards only the sixth button's visibility is updated, which needs at least six
		// element icons.
		if (tabButtons == null)
		{
			final int length = uilayout.pet.PetInfoPage.elementIconIds.length;
			optionCardLayout = (LinearLayout) rootView.findViewById(R.id.handbook_series_optioncard);
			scrollView = (ScrollView) rootView.findViewById(R.id.hanbook_series_scroll);
			tabButtons = new ImageButton[length];
			for (int i = 0; i < length; i++)
			{
				tabButtons[i] = new ImageButton(GameScreen.activity);
				tabButtons[i].setBackgroundResource(R.drawable.optioncard_ver_bg);
				tabButtons[i].setImageResource(uilayout.pet.PetInfoPage.getElementIcon(i));
				optionCardLayout.addView(tabButtons[i]);

				tabButtons[i].setOnClickListener(new TabClickListener(this, i));
			}
		}
		// 第六个标签只在技能状态显示
		tabButtons[5].setVisibility(state == 1 ? View.VISIBLE : View.GONE);
	}

	@Override
	public final void onShown()
	{
		super.onShown();

		// The exit listener is attached only on the first show.
		if (exitButton == null)
		{
			exitButton = (ImageButton) rootView.findViewById(R.id.handbook_btn_exit);
			exitButton.setOnClickListener(new HandbookCloseListener(this));
		}

		ensureTabs();

		// The adapter, both lists and the click listener are created together on first show;
		// before that petList and skillList are null.
		if (adapter == null)
		{
			gridView = (GridView) rootView.findViewById(R.id.handbook_grid_view);
			adapter = new HandbookAdapter(this);
			petList = new ArrayList();
			skillList = new ArrayList();
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new HandbookItemClickListener(this));
		}
	}

	/**
	 * 显示宠物详细资料界面。
	 * @param pet - 宠物属性({@link PetData} )。
	 * @param kind - 宠物种类。
	 * @category uilayout
	 */
	public final void showPetDetail(final PetData pet, final int kind)
	{
		// A null pet is ignored; otherwise the detail page receives the data and knowledge level
		// before it is shown on the UI thread.
		if (pet != null)
		{
			PetInfoPage.setPet(pet);
			PetInfoPage detail = PetInfoPage.getInstance();
			detail.setKnowledgeLevel(kind);
			GameScreen.activity.runOnUiThread(new ShowDetailRunnable(this, detail));
		}
	}

	/**
	 * 设置技能列表。
	 * @param skillInfos - 技能数据
	 * @category uilayout
	 */
	public final void setSkills(final MailInfo[] skillInfos)
	{
		// The array is copied into skillList later, on the UI thread, by UpdateSkillsRunnable.
		GameScreen.activity.runOnUiThread(new UpdateSkillsRunnable(this, skillInfos));
	}

	/**
	 * 设置宠物数据。
	 * @param petInfos - 宠物数据
	 * @category uilayout
	 */
	public final void setPets(final TradeInfo[] petInfos)
	{
		// Same pattern as setSkills, except that UpdateTrainingsRunnable also sorts the pets by
		// kind.
		GameScreen.activity.runOnUiThread(new UpdateTrainingsRunnable(this, petInfos));
	}

	@Override
	public final void onHidden()
	{
		// Re-adds the option buttons to their container each time the page is hidden, and once
		// from the constructor.
		LinearLayout container = (LinearLayout) rootView.findViewById(R.id.handbook_optioncard);
		panel.addButtonsTo(container);
	}

	@Override
	public final void onSelected(final int index)
	{
		super.onSelected(index);
		// Both states reset the element tab to index 0; other indexes do nothing further here.
		switch (index)
		{
			case 0:
				selectTab(0);
				break;
			case 1:
				selectTab(0);
				break;
			default:
				break;
		}
	}

	public final int getCurrentBackground()
	{
		int index = selectedIndex;
		// Indexes outside the table fall back to the first background.
		if (!(selectedIndex >= 0 && selectedIndex < cardBackgrounds.length))
		{
			index = 0;
		}
		return cardBackgrounds[index];
	}
}
