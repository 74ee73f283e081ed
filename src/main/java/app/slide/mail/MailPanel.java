/*
 * Drives a slide-down panel that holds a row of entry tabs. The constructor builds five tabs and
 * places the ones whose flag 110 + index is set. setTabValues updates the tab counts and switches
 * the mail item's animation on or off. Touch events from SlidePanel are forwarded to every tab:
 * grab presses them, release fires them and resetTouch clears them. Popping the panel up pauses
 * the fight layer, and hiding it resumes it.
 */
package app.slide.mail;

import app.battle.GameImages;
import com.lanmera.GameScreen;
import com.xgame91.R;
import java.util.ArrayList;
import org.obvorio.framework.android.game.a.a.d.b_2;
import org.obvorio.framework.android.game.a.a.d_2;
import app.slide.FlagBits;
import app.slide.SlidePanel;
import app.slide.TouchInput;
import uilayout.fight.MonsterFightLayer;

/**
 * 公告面板，包含多个入口格子
 * 
 */
public final class MailPanel extends SlidePanel {
	/** 标题图片 */
	private d_2	background;

	/** 间隙 */
	private static byte padding = 10;

	/** 面板宽 */
	private int panelWidth;

	/** 面板高 */
	private int panelHeight;

	/** 格子集合 */
	private ArrayList	tabs	= new ArrayList();

	/** 格子起始X坐标 */
	private int scrollOffset;

	/** 格子的宽度 */
	private int tabWidth	= 100;

	/** 格子的高度 */
	private int tabHeight	= 100;


	/**
	 * 构造函数
	 * <p>
	 * 
	 * @param	width	宽度
	 * @param	height	高度
	 */
	public MailPanel(int width, int height) {
		super(width, height);
		this.panelWidth = width;
		this.panelHeight = height;
		background = GameImages.getInstance().mishuchongImage;
		createTabs();
	}

	/**
	 * 把触屏事件分发给各格子
	 * <p>
	 * 
	 * @param	state	事件类型
	 */
	private void dispatchTabs(int state) {
		// Walks the list from last to first and reads the touch point again for each tab; code 0
		// presses, 1 resets, 2 releases, and any other code does nothing.
		for (int i = tabs.size() - 1; i >= 0; i--) {
			MailTab tab = (MailTab) tabs.get(i);
			int pointY = TouchInput.getY();
			int pointX = TouchInput.getX();
			switch (state) {
				// 按下
				case 0:
					tab.press(pointX, pointY);
					break;
				// 重设状态
				case 1:
					tab.reset();
					break;
				// 释放
				case 2:
					tab.release(pointX, pointY);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 创建格子
	 * <p>
	 * 
	 */
	private void createTabs() {
		for (int i = 0; i < 5; i++) {
			MailTab tab = new MailTab(i, tabWidth, tabHeight, 0, this);
			tabs.add(tab);
		}
		// 排列集合
		refreshTabs();
	}

	/**
	 * 设置状态，面板弹出与隐藏时通知其他界面
	 * <p>
	 * 
	 * @param	state	状态
	 */
	@Override
	public final void setState(int state) {
		// The base state change runs first. After it, state 1 pauses the fight layer and state 0
		// resumes it; states 2 and 3 leave it alone.
		super.setState(state);
		switch (state) {
			case 0:
				MonsterFightLayer.getInstance().resumeFromPause(0);
				break;
			case 1:
				MonsterFightLayer.getInstance().pauseFor(0);
				break;
			default:
				break;
		}
	}

	/**
	 * 更新
	 * <p>
	 * 
	 * @param	interval	变化时间间隔
	 */
	@Override
	public final void a(long interval) {
		super.a(interval);
	}

	/**
	 * 绘图
	 * <p>
	 */
	@Override
	public final void a(b_2 g) {
		super.a(g);
		// 画面板
		int panelH = panelHeight - 10;
		GameScreen.drawButtonFrame(g, 0, 10, panelWidth, panelH);

		// 分隔线
		int lineY = padding + 10 + 16 + padding;
		// With padding 10 the separator sits at y 10 + 10 + 16 + 10 = 46 and runs from x 2 to the
		// panel width minus 4.
		g.a(0xFFA09C5A);
		g.a(2, lineY, panelWidth - 4, lineY);

		// 画图片
		g.a(background, 0, 0);

		// 画标题
		String title = GameScreen.instance.activity.getString(R.string.announce_title);
		float size = 16.0F;
		int pointX = padding + background.d();
		int pointY = 20;
		g.a(title, pointX, pointY, size, org.obvorio.framework.android.game.a.a.a_2.a, 20);

		// 依次画格子
		for (int i = tabs.size() - 1; i >= 0; i--) {
			((MailTab) tabs.get(i)).draw(g);
		}
	}

	/**
	 * 设置各格子的数量
	 * <p>
	 * 
	 * @param	tabValues	各格子的数量
	 */
	public final void setTabValues(int[] tabValues) {
		// A null array changes nothing. An empty array leaves every badge as it is and turns the
		// animation off.
		if (tabValues == null) {
			return;
		}
		// 依次设置格子的值，缺少的格子就新建
		for (int i = 0; i < tabValues.length; i++) {
			boolean find = false;
			MailTab tab = null;
			// Tabs are matched by their index, not their list position, so a value with no
			// matching tab gets a new tab appended to the list.
			for (int j = 0; j < tabs.size(); j++) {
				tab = (MailTab) tabs.get(j);
				if (tab.getIndex() == i) {
					find = true;
					break;
				}
			}
			if (!find) {
				tab = new MailTab(i, tabWidth, this.tabHeight, 0, this);
				tabs.add(tab);
			}
			tab.setBadge(tabValues[i]);
		}

		boolean has = false;
		// The item animates only if some positive count belongs to a tab whose flag is set; for
		// example, values {0, 2} with flag 111 clear give false.
		for (int i = 0; i < tabValues.length; i++) {
			// 只统计数量大于零且已开启的格子
			if (tabValues[i] > 0) {
				if (!FlagBits.getFlag(110+ i)) {
					continue;
				}
				has = true;
				break;
			}
		}
		GameScreen.instance.mailTab.setAnimating(has);
	}

	/**
	 * 排列格子，只排开启的格子
	 * <p>
	 */
	public final void refreshTabs() {
		int size = tabs.size();
		// Enabled tabs are packed left to right and disabled ones take no room. With scrollOffset
		// 0, width 100 and only tabs 0 and 2 enabled, tab 0 lands at x 0 and tab 2 at x 100.
		int x = scrollOffset;

		for (int i = 0; i < size; i++) {
			MailTab t = (MailTab) tabs.get(i);
			// 判断是否开启
			boolean enabled = FlagBits.getFlag(110+ i);
			String text = "i............." + i + "   " + enabled;
			t.setEnabled(enabled);
			if (t.isEnabled()) {
				t.layout(x, 60);
				x += t.getSlotWidth();
			}

		}
	}

	/**
	 * 重设按下坐标
	 * <p>
	 */
	@Override
	protected final void resetTouch() {
		// SlidePanel's drag callback calls this on every move, so dragging clears any pressed tab
		// and the drag cannot end by opening a page.
		super.resetTouch();
		// 重设格子状态
		dispatchTabs(1);
	}

	/**
	 * 结束拖动
	 * <p>
	 */
	@Override
	public final void release() {
		// The base release (pop up or retract, then onPlace) runs before the tabs see the release
		// point.
		super.release();
		// 释放格子
		dispatchTabs(2);
	}

	/**
	 * 开始拖动
	 * <p>
	 */
	@Override
	public final void grab() {
		super.grab();
		// 按下格子
		dispatchTabs(0);
	}
}
