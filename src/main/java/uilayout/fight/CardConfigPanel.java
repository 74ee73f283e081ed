/*
 * Edits which cards go into battle using two grids: the upper one holds copies of the reset page's
 * cards, and the lower one holds copies of the current pet data's cards. Tapping an upper card
 * puts it into the first empty lower slot. Tapping a lower card clears that slot with a shared
 * card whose id is 0. Confirming stores the lower array as the current pet data's cards, sends
 * their ids, refreshes the reset page and hides the panel. startTimer runs a CountdownTicker
 * thread, and message 0 redraws the seconds left.
 */
package uilayout.fight;

import android.graphics.Color;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import app.math.MathUtil;
import app.protocol.MonsterInfo;
import app.protocol.PetData;
import app.battle.BattleScene;
import com.lanmera.GameScreen;
import com.xgame91.R;
import uilayout.CardView;

/**
 * 卡片配置面板
 *
 */
public final class CardConfigPanel extends CardView
{
	/** 静态实例 */
	private static CardConfigPanel instance;
	
	/** 自由卡片队列网格 */
	private GridView configGrid1;
	/** 上次出战队列网格 */
	private GridView configGrid2;
	/** 自由卡片队列适配器 */
	PetCardAdapter gridAdapter1;
	/** 上次出战队列适配器 */
	PetCardAdapter gridAdapter2;
	
	/** 用于清空插槽的空卡片 */
	MonsterInfo pendingPet;
	/** 启动时间 */
	long startTime;
	/** 流逝毫秒数 */
	int elapsed;
	/** 是否运行中 */
	boolean running;
	
	/** 剩余时间 */
	private TextView timeText;
	/** 确认按钮 */
	private ImageButton okButton;
	/** 取消按钮 */
	private ImageButton exitButton;
	
	/** 构造函数 */
	public CardConfigPanel()
	{
		super(R.layout.ui_card_config);
	}
	
	/** 获取静态实例 */
	public static CardConfigPanel getInstance()
	{
		// Created on first call and then reused, so views and adapters built in onShown persist
		// between showings.
		if (instance == null)
			instance = new CardConfigPanel();
		return instance;	
	}
	
	/**
	 * 刷新卡片显示
	 */
	private void updateSlot(MonsterInfo card, int index)
	{
		// UpdateCardSlotTask applies the change on the UI thread through runOnUiThread.
		GameScreen.activity.runOnUiThread(new UpdateCardSlotTask(this, index, card));
	}
	
	/**
	 * 确认卡片配置并提交
	 */
	void confirmConfig()
	{
		// The lower grid's array is stored before the cards are read back below, so the ids sent
		// come from the edited list.
		GameScreen.worldScene.getCurrentPet().pets = gridAdapter2.pets;
		int battleId = GameScreen.worldScene.getBattleId();
		BattleScene scene = GameScreen.worldScene;
		MonsterInfo[] pets = getCurrentPets();
		int[] ids;
		// With no pet data, a null id array is sent. Otherwise each slot's id is copied in order,
		// including empty slots: ids 5, 0, 7 give [5, 0, 7].
		if (pets == null)
		{
			ids = null;
		}
		else
		{
			ids = new int[pets.length];
			for (int i = 0; i < pets.length; i++)
			{
				ids[i] = pets[i].id;
			}
		}
		scene.sendCardConfig(battleId, ids, (byte)0);
		CardResetPage.getInstance().refreshCards();
		hide();
	}
	
	/**
	 * 把上方的卡片放入下方第一个空插槽
	 */
	void addFromPool(int index)
	{
		MonsterInfo[] poolCards = gridAdapter1.pets;
		// Only real cards (id above 0) move. The pool card stays in the pool, and if no lower slot
		// has id 0 nothing happens. Lower ids [3, 0, 0] put the card in slot 1.
		if (poolCards[index].id > 0)
		{
			MonsterInfo[] listCards = gridAdapter2.pets;
			int emptyIndex = -1;
			for (int i = 0; i < listCards.length; i++)
			{
				if (listCards[i].id == 0)
				{
					emptyIndex = i;
					break;
				}
			}
			if (emptyIndex >= 0)
				updateSlot(poolCards[index], emptyIndex);
		}
	}
	
	/**
	 * 清空下方指定插槽
	 */
	void removeFromList(int index)
	{
		// Clicks on empty slots are ignored. The placeholder card is built once and shared by
		// every cleared slot.
		if (gridAdapter2.pets[index].id > 0)
		{
			if (pendingPet == null)
			{
				pendingPet = new MonsterInfo();
				pendingPet.id = 0;
			}
			updateSlot(pendingPet, index);
		}
	}
	
	/**
	 * 复制卡片数组
	 */
	private static MonsterInfo[] copyPets(MonsterInfo[] array)
	{
		// The copy is a new array that holds the same card objects, so moving cards around in a
		// grid leaves the source array's order untouched.
		int length = array.length;
		MonsterInfo[] clone = new MonsterInfo[length];
		for (int i = 0; i < length; i++)
		{
			clone[i] = array[i];
		}		
		return clone;
	}
	
	/**
	 * 获取当前选中目标的卡片
	 */
	static MonsterInfo[] getCurrentPets()
	{
		PetData petData = GameScreen.worldScene.getCurrentPet();
		return petData == null ? null : petData.pets;
	}
	
	@Override
	public void onShown() 
	{
		super.onShown();
		
		// 当前显示的两行卡片组
		CardResetPage care = CardResetPage.getInstance();
		// Both rows work on copies, so the current pet data changes only when confirmConfig runs.
		MonsterInfo[] petsCards = copyPets(CardResetPage.getCards());
		MonsterInfo[] caredCards = copyPets(getCurrentPets());
				
		// 如果是空的,把上下两行的卡牌队列实例绑定
		if (configGrid1 == null)
		{
			// The views, adapters and listeners are created on the first show only.
			gridAdapter1 = new PetCardAdapter(this, petsCards, R.layout.petinfo_gridview_row);
			gridAdapter2 = new PetCardAdapter(this, caredCards, R.layout.petinfo_gridview_row);			
			
			// 绑定基本目录实例
			configGrid1 = (GridView)rootView.findViewById(R.id.card_config_grid_1);
			configGrid2 = (GridView)rootView.findViewById(R.id.card_config_grid_2);
			
			TextView titleText1=(TextView)rootView.findViewById(R.id.card_config_title_1);
			TextView titleText2=(TextView)rootView.findViewById(R.id.card_config_title_2);		
			
			titleText1.getPaint().setFakeBoldText(true);
			titleText2.getPaint().setFakeBoldText(true);
			
			timeText = (TextView)rootView.findViewById(R.id.card_config_time);
			okButton = (ImageButton)rootView.findViewById(R.id.card_config_btn_ok);
			exitButton = (ImageButton)rootView.findViewById(R.id.card_config_btn_exit);
			
			configGrid1.setAdapter(gridAdapter1);
			configGrid2.setAdapter(gridAdapter2);
			
			configGrid1.setOnItemClickListener(new CardPoolItemClickListener(this));			
			configGrid2.setOnItemClickListener(new CardListItemClickListener(this));
			
			okButton.setOnClickListener(new CardConfirmClickListener(this));
			exitButton.setOnClickListener(new ResetConfirmClickListener(this));
		}
		else
		{
			// On later shows the fresh copies are pushed into the existing adapters on the UI
			// thread.
			GameScreen.activity.runOnUiThread(new UpdateCardListsTask(this, petsCards, caredCards));
		}
	}

	@Override
	public void onMessageReceived(Message msg) 
	{
		super.onMessageReceived(msg);
		
		switch (msg.what)
		{
		case 0 : 
			// Counts down from 10 using integer division: elapsed 3500 gives 3500/1000 = 3, so
			// "7".
			String count = (10 - ((elapsed / 1000))) + "";
			int len = count.length();
			String text = GameScreen.activity.getString(R.string.card_reset_config_seconds);
			text = MathUtil.replacePlaceholder(text, count);
			// indexOf finds the first place the number appears. The digits are drawn red and the
			// text before and after them white.
			int position = text.indexOf(count);
			SpannableStringBuilder ssb = new SpannableStringBuilder(text);
			ssb.setSpan(new ForegroundColorSpan(Color.WHITE), 0, position, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 前一截
			ssb.setSpan(new ForegroundColorSpan(Color.RED), position, position + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 中间
			ssb.setSpan(new ForegroundColorSpan(Color.WHITE), position + len, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 后一截		
			timeText.setText(ssb);
			break;
		}
	}

	@Override
	public void hide() 
	{
		super.hide();
		// running stays false until startTimer sets it again.
		running = false;
	}

	/**
	 * 开始倒计时
	 */
	public final void startTimer()
	{
		timeText.setVisibility(View.VISIBLE);
		// The start time and elapsed are reset before the ticker thread starts, so it counts from
		// zero.
		startTime = System.currentTimeMillis();
		elapsed = 0;
		running = true;
		new Thread(new CountdownTicker(this)).start();
	}
}
