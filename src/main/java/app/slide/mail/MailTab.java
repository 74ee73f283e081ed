/*
 * Represents one entry tab: an icon taken from a two-frame image, a badge text built from a label
 * and a count, and a hit rectangle. A tap needs a press and a release that both fall inside the
 * rectangle. press stores the point and highlights the icon, reset clears it, and release opens
 * the content for the tab's index and then retracts the mail panel.
 */
package app.slide.mail;

import android.graphics.Rect;
import app.battle.GameImages;
import app.battle.ImageBank;
import com.lanmera.GameScreen;
import com.lanmera.MainActivity;
import java.util.ArrayList;
import org.obvorio.framework.android.game.a.a.d.b_2;
import app.ui.floattext.FloatText;
import app.ui.floattext.TextItem;
import uilayout.EverydayPage;
import uilayout.board.BulletinBoard;
import uilayout.pet.LeaveWordPage;
import uilayout.mail.MailInboxScreen;

/**
 * 面板中的入口格子
 * 
 */
public final class MailTab {

	/** 图标宽 */
	private int iconWidth;

	/** 格子的宽度 */
	private int slotWidth;

	/** 图标高 */
	private int iconHeight;

	/** 格子的高度 */
	private int slotHeight;

	/** 格子序号 */
	private int index;

	/** 名称 */
	private String label	= "邮件";

	/** 格子的坐标 */
	private int textX, textY;

	/** 是否开启 */
	private boolean enabled	= true;

	/** 按下状态 1未按下 0按下 */
	private int highlight;

	/** 按下时的X坐标 */
	private int hitX		= -1;

	/** 按下时的Y坐标 */
	private int hitY		= -1;

	/** 图标区域 */
	private Rect bounds;

	/** 描述文字 */
	private FloatText badge;

	/** 数量 */
	private int badgeCount;

	/** 所属面板 */
	private org.obvorio.framework.android.game.a.a.a.a.d_2 owner;

	/** 图标 */
	private org.obvorio.framework.android.game.a.a.d_2 icon;


	public MailTab(int index, int slotWidth, int slotHeight, int width, org.obvorio.framework.android.game.a.a.a.a.d_2 panel) {
		highlight = 1;
		this.slotWidth = slotWidth;
		this.slotHeight = slotHeight;
		this.index = index;
		this.owner = panel;

		// The string id goes up by one per index. The label must be set before setBadge, because
		// setBadge builds its text from it.
		this.label = GameScreen.instance.activity.getString(2131363586 + this.index);
		setBadge(0);

		// 图标序号
		int selectedIndex = -1;
		switch (index) {
			case 0:
				selectedIndex = 7;
				break;
			case 1:
				selectedIndex = 3;
				break;
			case 2:
				selectedIndex = 10;
				break;
			case 3:
				selectedIndex = 11;
				break;
			case 4:
				selectedIndex = 17;
				break;
			default:
				break;
		}
		icon = (selectedIndex == -1) ? null : GameImages.getInstance().mainButtons[selectedIndex];
		// 图标图片含两帧，取一半宽度
		iconWidth = (icon.d() >> 1);
		iconHeight = icon.e();
		// 图标在格子中水平居中
		int marginX = (slotWidth - iconWidth >> 1);
		int marginY = 0;
		bounds = new Rect(marginX, marginY, marginX + iconWidth, marginY + iconHeight);
	}

	/**
	 * 判断点是否在图标区域内
	 * <p>
	 * 
	 * @param	pointX	X坐标
	 * @param	pointY	Y坐标
	 * @return	true在区域内，否则为false
	 */
	private boolean contains(int pointX, int pointY) {
		return bounds.contains(pointX, pointY);
	}

	/**
	 * 设置数量，并生成描述文字
	 * <p>
	 * 
	 * @param	count	数量
	 */
	public final void setBadge(int count) {
		badgeCount = count;
		ArrayList textItems = new ArrayList();

		// 描述文字前缀
		String msg = (count >= 0) ? "(" : "";
		// 添加描述文字
		textItems.add(TextItem.create(label + msg, 0xffffff));

		if (count >= 0) {
			// 添加数量
			textItems.add(TextItem.create(count + "", 0xffd654));
			// 添加描述文字后缀
			textItems.add(TextItem.create(")", 0xffffff));
		}

		badge = new FloatText(textItems, 14, 17);
		badge.disableFade(false);
	}

	/**
	 * 按钮的按下操作
	 * <p>
	 * 
	 * @param	pointX	X坐标
	 * @param	pointY	Y坐标
	 */
	public final void press(int pointX, int pointY) {
		if (enabled) {
			// The point is offset by the owner's D() and E() before it is tested. Only a point
			// inside the rectangle is stored and highlights the icon.
			int localX = pointX - (int) owner.D();
			int localY = pointY - (int) owner.E();
			if (contains(localX, localY)) {
				hitX = localX;
				hitY = localY;
				highlight = 0;
			}
		}
	}

	/**
	 * 绘图
	 * <p>
	 * 
	 * @param	g	画布
	 */
	public final void draw(b_2 g) {
		if (enabled) {
			// highlight picks the source frame: with icon width 40 the source x is 40 when
			// unpressed and 0 when pressed. The badge goes at the slot's middle x, 10 below the
			// icon.
			ImageBank.drawImageAt(bounds.left, bounds.top, iconWidth, iconHeight, highlight * iconWidth, 0, icon, g);
			if (badge != null) {
				badge.drawAt(g, textX + (slotWidth >> 1), textY + iconHeight + 10);
			}
		}
	}

	/**
	 * 设置是否开启
	 * <p>
	 * 
	 * @param	state	状态
	 */
	public final void setEnabled(boolean state) {
		enabled = state;
	}

	/**
	 * 获取状态
	 * <p>
	 * 
	 * @return	true表示开启
	 */
	public final boolean isEnabled() {
		return enabled;
	}

	/**
	 * 获取序号
	 * <p>
	 * 
	 * @return	序号
	 */
	public final int getIndex() {
		return index;
	}

	/**
	 * 释放事件，在图标上按下并释放时打开对应界面
	 * <p>
	 * 
	 * @param	pointX	X坐标
	 * @param	pointY	Y坐标
	 */
	public final void release(int pointX, int pointY) {
		if (enabled) {
			int localX = pointX - (int) owner.D();
			int localY = pointY - (int) owner.E();
			// Acts only when the stored press point lies in the rectangle. reset runs first, so
			// the highlight clears even when the release falls outside.
			if (contains(hitX, hitY)) {
				reset();
				if (contains(localX, localY)) {
					if (enabled) {
						// 根据序号打开界面
						switch (index) {
							case 0:
								GameScreen.instance.activity.showPage(MailInboxScreen.getInstance());
								break;
							case 2:
								GameScreen.instance.activity.showPage(BulletinBoard.getInstance());
								break;
							case 3:
								GameScreen.instance.activity.showPage(EverydayPage.getInstance());
								break;
							case 4:
								GameScreen.instance.activity.showPage(LeaveWordPage.getInstance());
								break;
							case 1:
								MainActivity.openStage(2);
								break;
							default:
								break;
						}
						GameScreen.instance.mailPanel.setState(3);
						return;
					}
				}
			}
		}
	}

	/**
	 * 重设状态
	 * <p>
	 * 
	 */
	public final void reset() {
		hitX = -1;
		hitY = -1;
		highlight = 1;
	}

	/**
	 * 设置格子位置
	 * <p>
	 * 
	 * @param	pointX	X坐标
	 * @param	pointY	Y坐标，固定使用60
	 */
	public final void layout(int pointX, int pointY) {
		textX = pointX;
		// Y is fixed at 60 whatever pointY is. X adds the centring margin, so with the widths
		// above a slot at x 100 puts the icon's left edge at 130.
		textY = 60;

		int marginX = (slotWidth - iconWidth >> 1) + pointX;
		int marginY = 60;

		bounds = new Rect(marginX, marginY, marginX + iconWidth, marginY + iconHeight);
	}

	/**
	 * 获取格子宽度
	 * <p>
	 * 
	 * @return	格子宽度
	 */
	public final int getSlotWidth() {
		return slotWidth;
	}
}
