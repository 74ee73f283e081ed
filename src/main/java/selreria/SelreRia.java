/*
 * Shows a radial menu of buttons around a centre hub and plays its open and close animation.
 * openWheel keeps only the requested menu ids whose FlagBits flag is set. It takes the matching
 * buttons from a pool of 50 built once in the constructor, spaces them at equal angles and enters
 * OPENING. update must then run every frame: over 250 ms it grows the radius from 2 to maxRadius,
 * the scale from 0.3 to 1 and the rotation to 180, then switches to OPENED, and beginClose plays
 * the reverse through CLOSING to CLOSED, which takes the buttons off the canvas. onItemAction maps
 * a menu id to a page or a controller request, reading values from the stored target actor.
 */
package selreria;

import app.battle.BattleScene;
import app.battle.GameImages;
import app.math.MathUtil;
import app.protocol.PetData;
import app.scene.Actor;
import app.scene.SceneManager;
import app.slide.FlagBits;
import com.lanmera.GameScreen;
import com.lanmera.MainActivity;
import com.xgame91.R;

import java.util.ArrayList;

import tutorial.TutorialManager;
import uilayout.ActivationCodeScreen;
import uilayout.ExchangeScreen;
import uilayout.ListDialog;
import uilayout.PatInfoScreen;
import uilayout.PetPage;
import uilayout.PetListPanel;
import uilayout.PvpRankingPage;
import uilayout.RankingPage;
import uilayout.SaleScreen;
import uilayout.SelectCallback;
import uilayout.card.CardCollectPage;
import uilayout.card.CardFuseView;
import uilayout.chat.ChatBoardView;
import uilayout.cardselect.MarketView;
import uilayout.cardselect.StoreBuyPanel;
import uilayout.cardselect.StoreBuyView;
import uilayout.family.FamilyMemberPage;
import uilayout.family.FamilyPage;
import uilayout.fight.MonsterFightLayer;
import uilayout.fight.PetTrainView;
import uilayout.fight.PveMapPanel;
import uilayout.task.NpcTaskListScreen;
import uilayout.task.RewardScreen;

/**
 * 轮盘。控制对轮盘按钮对打开、关闭、布置、动画三步走
 */
public final class SelreRia {
	/** 按钮名称 */
	private static String[] menuLabels = {"\u5ba0\u6536", "\u5b58\u5ba0", "\u5361\u6536", "\u5b58\u5361", "\u5361\u5408",
			"\u5e02\u573a", "\u5bc4\u552e", "\u5546\u5e97", "\u4efb\u52a1", "\u5bb6\u65cf", "\u52a0\u5165",
			"\u526f\u672c", "\u6311\u6218", "\u91cd\u751f", "\u8f6c\u751f", "\u6c14\u8840\u878d\u5408",
			"\u6cd5\u529b\u878d\u5408", "\u653b\u51fb\u878d\u5408", "\u9632\u5fa1\u878d\u5408",
			"\u654f\u6377\u878d\u5408", "\u79cd\u690d", "\u67e5\u770b", "\u52a0\u901f", "\u4fdd\u62a4", "\u6536\u83b7",
			"\u91c7\u96c6", "\u77ff\u5c71\u5347\u7ea7", "\u65bd\u80a5", "\u6d47\u6c34", "\u62a2\u593a",
			"\u521b\u5efa\u5bb6\u65cf", "\u4f20\u9001\u95e8", "\u5356\u51fa\u7269\u54c1", "\u79ef\u5206\u6311\u6218",
			"\u6392\u884c\u699c", "\u6311\u6218BOSS", "out", "out"};

	/**
	 * Every WheelItem reads this while drawing; it is 0.3 while the wheel is collapsed and 1 when
	 * it is fully open.
	 */
	public float progress; // 缩放参数
	/**
	 * Radii of the orbit the buttons sit on; yRadius is only ever set through computeRadius, so
	 * the two stay equal.
	 */
	private int xRadius, yRadius;

	// ==============================状态标记==============================

	private int state;
	private static final int CLOSED = 0; // 轮盘关闭状态
	private static final int OPENING = 1; // 开启状态
	private static final int OPENED = 2; // 开启后状态
	private static final int CLOSING = 3; // 关闭状态

	/**
	 * Stamped on entering OPENING or CLOSING; update measures the elapsed animation time from it.
	 */
	private long stateStartTime; // 状态开始的时间

	// ==============================关联的工作对象==============================

	private WheelHub hub; // 中心按钮
	/**
	 * Pool of 50 buttons whose list index equals the menu id; openWheel picks buttons by slot
	 * value, so a slot outside 0..49 throws.
	 */
	private ArrayList wheelItems = new ArrayList();
	/**
	 * Buttons of the current opening in filtered slot order; layoutItems, findItem and
	 * setItemsVisible walk only this list.
	 */
	private ArrayList activeItems = new ArrayList();
	private byte[] activeSlots;
	/** 轮转角度 */
	private boolean rotating = false;

	// ==============================配置数据==============================

	private int offsetX, offsetY;
	/**
	 * Animated from 0 to 180 while opening and back to 0 while closing; layoutItems adds it to the
	 * button angles only while rotating is set.
	 */
	private double rotation; // 角度转
	/** 按钮可用的位标记, -1 为全部可用 (默认) */
	private long enabledMask;

	/**
	 * 轮盘按钮的触发目标
	 */
	private Actor target;

	/**
	 * When set, the next entry into CLOSED calls flushPackets once and then clears the flag.
	 */
	private boolean needsRefresh;

	/**
	 * Static, so each constructor overwrites it for every instance; the opening animation stops
	 * when xRadius reaches this value.
	 */
	private static int maxRadius = 140;

	// ==============================逻辑变量==============================
	private long elapsed;

	/**
	 * elapsed divided by 250 ms and never clamped, so it passes 1 once the animation time is over;
	 * update clamps each derived value on its own.
	 */
	private float fraction;

	private org.obvorio.framework.android.game.a.a.a.a.d_2 canvas;

	/**
	 * 不同的角度, 对应不同的按钮数
	 */
	private static byte[][] slotOrders = { { 1, 3 }, { 1, 4, 2 },
			{ 6, 4, 2, 5 }, { 1, 6, 2, 5, 4 }, { 1, 6, 2, 5, 4, 3 } };

	public SelreRia(org.obvorio.framework.android.game.a.a.a.a.d_2 canvas) {
		this.canvas = canvas;
		hub = new WheelHub(GameImages.instance.npcBtnBaseImage, "", 2, 1, 0, 0, 0, this);
		// This has to run before the next statement, which reads item 0 from the pool to size
		// maxRadius.
		createItems();
		// 最大的半径设置成按钮宽度的80%
		SelreRia.maxRadius = (int) (((WheelItem) wheelItems
				.get(0)).a() * 0.8);
	}

	/**
	 * 角度转换的需要
	 * 
	 * @param angle
	 * @return
	 */
	private static double tanDegrees(double angle) {
		// Callers handle multiples of 90 themselves before calling, so the tangent is never taken
		// where it is undefined.
		return Math.tan(Math.toRadians(angle % 360));
	}

	// 角度: 0度, y 是 0, x是 半径
	private int orbitX(int orbitY, double angle) {
		// 初始角度的偏移(非90倍数, 即不是水平或者竖直)
		angle = angle % 360;
		double angleOffset = angle;
		// Multiples of 180 lie on the horizontal axis: 0 gives +xRadius and 180 gives -xRadius.
		if (angleOffset % 180 == 0) {

			if (angleOffset == 0) {
				return xRadius;
			} else {
				return -xRadius;
			}

		} else if (angleOffset % 90 == 0) {
			// 90 and 270 lie on the vertical axis, so x is 0.
			return 0;

			//
			// 非90倍数的角度, 用两圆相交找交点公式推
			//
		} else {
			// orbitY has already placed y on the orbit for this angle, so x = y / tan; at 45
			// degrees with y 98 this gives 98, and at 135 degrees the negative tangent gives -98.
			double ratio = tanDegrees(angleOffset);
			// x 等于 y/k , k是斜率
			return (int) (orbitY / ratio);
		}
	}

	/** 调整按钮集合的显示(可见或者不可见) */
	private void setItemsVisible(boolean visible) {
		int size = activeItems.size();
		for (int i = 0; i < size; i++) {
			WheelItem item = (WheelItem) activeItems.get(i);
			if (visible) {
				canvas.a(item); // addChild(item);
			} else {
				canvas.b(item); // removeChild(item);
			}
		}
		if (visible) {
			canvas.a(hub); // addChild(hub);
		} else {
			canvas.b(hub); // removeChild(hub);
		}
	}

	/**
	 * Solves x²/xRadius² + y²/yRadius² = 1 together with y = x·tan(angle), which gives y² =
	 * xRadius²·yRadius²·t²/(t²·xRadius² + yRadius²); with both radii at 140 and an angle of 45
	 * degrees, y = 140/√2, truncated to 98. Angles above 180 take the negative root.
	 */
	private int orbitY(double angle) {
		// 初始角度的偏移(非90倍数, 即不是水平或者竖直)
		angle = angle % 360;
		double angleOffset = angle;
		// 0 and 180 lie on the horizontal axis, so y is 0.
		if (angleOffset % 180 == 0) {

			return 0;

		} else if (angleOffset % 90 == 0) {
			// 90 gives +yRadius and 270 gives -yRadius.
			return angleOffset < 180 ? yRadius : -yRadius;

			//
			// 非90倍数的角度, 用两圆相交找交点公式推
			//
		} else {
			double ratio = tanDegrees(angleOffset);
			// 最终推导平方, 降低单次计算
			double ancient = ratio * ratio;
			double ysquare = yRadius;
			ysquare = ysquare * ysquare;
			double xsquare = xRadius;
			xsquare = xsquare * xsquare;

			// 上下两个方向, 存在同样的解
			int maxY = (int) Math
					.sqrt(xsquare * ysquare * ancient
							/ (ancient * xsquare + ysquare));
			// 初始角度的偏移 大于180, 用各自所在的平衡位(下方比平衡位多180度, 取反)
			int resultY = angleOffset > 180 ? -maxY : maxY;
			return resultY;
		}
	}

	/**
	 * Runs when openWheel is left with no buttons. Only an actor with animType 122 and actionId at
	 * most 1 gets a hint: message 1 when readActionByte(0, 1) is 1, and message 2 when it is 2 and
	 * the player is below level 20.
	 */
	private static void showPetRoomAlert(Actor actor) {
		switch (actor.animType) {
		case 122: {
			if (actor.actionId <= 1) {
				int level = actor.readActionByte(0, 1);
				if (level == 1) {
					GameScreen.instance.showMessageRes(R.string.alert_pet_room_1);
				} else if (level == 2) {
					if (BattleScene.playerData.level < 20) {
						GameScreen.instance.showMessageRes(R.string.alert_pet_room_2);
					}
				}
			}
		}
			break;
		}
	}

	private void changeState(int state) {
		// A request for the current state returns here, so side effects on entry, such as the
		// fight-layer pause, run once per transition.
		if (this.state == state) {
			return;
		}

		this.state = state;

		switch (state) {
		case CLOSED: // 确保每次改变状态并重新设置好
			setItemsVisible(false);
			if (needsRefresh) {
				needsRefresh = false;
				GameScreen.instance.flushPackets();
			}
			break;

		case OPENING:
			setItemsVisible(true);
			stateStartTime = System.currentTimeMillis();
			// Paired with resumeFromPause(1) on entering CLOSING, so the fight layer stays paused
			// while the wheel is opening or open.
			MonsterFightLayer.getInstance().pauseFor(1);
			break;
		case CLOSING:
			stateStartTime = System.currentTimeMillis();
			MonsterFightLayer.getInstance().resumeFromPause(1);
			break;
		case OPENED:
			break;
		}
	}

	/**
	 * Builds one button per menu id 0..49. Ids up to 32 use the image of the same number and
	 * higher ids are remapped: for example 38 uses image 12, and 34 and 49 both use image 21.
	 */
	private void createItems() {
		int index;

		for (int i = 0; i < 50; i++) {
			// 菜单编号对应的按钮图片序号
			switch (i) {
			case 33:
				index = 43;
				break;
			case 34:
				index = 21;
				break;
			case 35:
				index = 33;
				break;
			case 36:
				index = 34;
				break;
			case 37:
				index = 35;
				break;
			case 38:
				index = 12;
				break;
			case 39:
				index = 36;
				break;
			case 40:
				index = 37;
				break;
			case 41:
				index = 38;
				break;
			case 42:
				index = 39;
				break;
			case 43:
				index = 40;
				break;
			case 44:
				index = 41;
				break;
			case 45:
				index = 42;
				break;
			case 46:
				index = 44;
				break;
			case 47:
				index = 45;
				break;
			case 48:
				index = 46;
				break;
			case 49:
				index = 21;
				break;
			default:
				index = i;
			}
			// An index past the end of npcButtons falls back to image 0, so a short image array
			// does not stop creation.
			if (index < 0 || index >= GameImages.instance.npcButtons.length) {
				String type = "&*&*&*&*&*&*&*&*&*&*&*& getBtnImage array out type: " + index ;
				index = 0;
			}
			org.obvorio.framework.android.game.a.a.d_2 pic = GameImages.instance.npcButtons[index];
			WheelItem item = new WheelItem(pic, "", 0, this);
			// Added in id order, which keeps the list index equal to the menu id.
			wheelItems.add(item);
		}
	}

	/**
	 * Recomputes every active button's position and scale from the current radius and progress;
	 * update calls it on each animation frame.
	 */
	private void layoutItems() {
		int size = activeItems.size();
		// 轮转时加上旋转角度
		double offsetAngle = rotating ? rotation : 0;
		for (int i = 0; i < size; i++) {
			WheelItem item = (WheelItem) activeItems.get(i);
			// 角度偏移
			double βn = item.angle + offsetAngle;
			// y comes first because orbitX derives x from y for the same angle.
			int y = orbitY(βn);
			int x = orbitX(y, βn);

			item.a(progress);
			item.scale = (progress);
			// + 摇杆的横坐标
			double finalX = x + offsetX;
			// + 摇杆的纵坐标
			double finalY = y + offsetY;
			// The orbit point is shifted by the wheel centre (offsetX, offsetY), then by the
			// item's centerX and centerY, before it is passed to b.
			item.b(finalX - item.centerX, finalY
					- item.centerY);
		}
		hub.a(progress);
	}

	/** 计算轮盘半径 */
	private int computeRadius() {
		// Dividing by 1.0f and truncating gives xRadius back unchanged, so the orbit is a circle.
		return (int) (xRadius / 1.0f);
	}

	/**
	 * 找到对应的按钮
	 * 
	 * @param menuId
	 * @return
	 */
	public final WheelItem findItem(int menuId) {
		// Looks only at the buttons of the current opening; it returns null when the id is not
		// among them.
		int size = activeItems.size();
		for (int i = 0; i < size; i++) {
			WheelItem item = (WheelItem) activeItems.get(i);
			if (item.itemId == menuId) {
				return item;
			}
		}
		return null;
	}

	/**
	 * 重新设置为关闭状态
	 */
	public final void reset() {

		// Skips the closing animation: beginClose clears the target's flag and resumes the fight
		// layer, then CLOSED hides the buttons at once. When the wheel is already closed, both
		// calls do nothing.
		beginClose();
		changeState(CLOSED);
	}

	/** 设WHEEL回转目标 */
	public final void setTarget(Actor newValue) {
		// onItemAction reads effectValue and bubbleText from this actor, so most menu ids need it
		// to be non-null.
		target = newValue;
	}

	public final void showItemMenu(PetData pet) {
		GameScreen.instance.activity.runOnUiThread(new ItemMenu(this, pet));
	}

	public final void openWheel(byte[] slots, int x, int y, Actor target) {
		// A mask of -1 has every bit set.
		openWheel(slots, x, y, target, -1L);
	}

	/**
	 * 
	 * @param slots
	 *            指向按钮的列表（一一映射）
	 * @param x
	 * @param y
	 * @param target
	 * @param mask
	 */
	public final void openWheel(byte[] slots, int x, int y, Actor target,
			long mask) {
		// Ignored unless the wheel is fully closed, so calls made during the closing animation are
		// dropped as well.
		if (state != CLOSED) {
			return;
		}

		int slotNumber = slots.length;

		ArrayList list = new ArrayList();
		String log = "[";
		for (int i = 0; i < slotNumber; i++) {
			// Keeps only ids whose FlagBits flag is set, in the given order; duplicate ids are
			// kept.
			if (FlagBits.getFlag(slots[i] + 0)) {
				list.add(Byte.valueOf(slots[i]));
			}
			log += slots[i] + ", ";
		}
		String menuLog = "\u6e90\u83dc\u5355: " + log + "]";
		// 菜单flag的过滤, 判断是否打开菜单;
		int markMadInGermanyFilthy = list.size();
		byte[] newSlots = new byte[markMadInGermanyFilthy];

		// 把临时缓存转化成需要的新数据
		for (int i = 0; i < markMadInGermanyFilthy; i++) {
			byte slot = (Byte) list.get(i);
			newSlots[i] = slot;
		}

		activeSlots = newSlots;
		// From here on, slots refers to the filtered list.
		slots = newSlots;
		if (!(activeSlots != null && state != OPENING && state != OPENED
				|| activeSlots != null)) {
			showPetRoomAlert(target);
			return;
		}

		// Nothing passed the filter, so the wheel shows the pet-room hint and stays closed.
		if (slots.length == 0) {
			// 没有菜单
			showPetRoomAlert(target);
			return;
		}

		// Lowest allowed centre y, 40% of the screen height; with a height of 800, a request at y
		// 200 is raised to 320.
		int partyButtonCount = GameScreen.screenHeight * 40 / 100;

		// y值要大于这个范围，否则用设定的值
		partyButtonCount = y >= partyButtonCount ? y : partyButtonCount;

		int screenWidth = GameScreen.screenWidth;
		// x轴值限制
		int showButtonAreaMin = screenWidth / 10;
		// Keeps x at least a tenth of the width from each edge; a width of 480 clamps x to
		// 48..432.
		x = MathUtil.clampInt(x, showButtonAreaMin, screenWidth
				- showButtonAreaMin);

		enabledMask = mask;

		this.target = target;

		// 重置角度
		rotation = (0);
		offsetX = (x);
		offsetY = (partyButtonCount);

		// The wheel starts small and on a 2-pixel radius, so update grows it out from a point.
		progress = (0.3f);
		// 初始化为半径为2 , 轮盘最初都是一个点
		xRadius = 2;
		yRadius = computeRadius();

		int len = slots.length;
		// 每个菜单之间的角度间隔
		int gap = 360 / len;
		int startDegree = 0; // 初始角度
		if (rotating) {
			startDegree += 180;
		}
		// 菜单数不是2时起始角度加270度
		if (len != 2) {
			startDegree += 270;
		}

		// 特定条件下所有按钮都不可用
		int completeMask = 1;
		// Every button gets e(false) only for an actor with animType 4 and scale 5 or 7, on map 4,
		// while the player is below level 15.
		if (target != null && target.animType == 4
				&& (target.scale == 5 || target.scale == 7)
				&& SceneManager.getCurrentMapId() == 4
				&& BattleScene.playerData.level < 15) {
			completeMask = 0;
		}

		// 把列表顺序存储起来
		activeItems.clear();
		for (int i = 0; i < len; i++) {
			byte btnIndex = slots[i];
			// 获得按钮
			WheelItem item = (WheelItem) wheelItems.get(btnIndex);
			if (completeMask == 0) {
				item.e(false);
			} else {
				// Passes to e whether bit btnIndex of mask is set; a mask of 0b1010 gives true for
				// ids 1 and 3 only.
				item.e((1L << btnIndex & mask) != 0L);
			}

			// Initial point on the 2-pixel orbit. assignSlot also stores the angle that
			// layoutItems animates from and the menu id, and resets the button to NORMAL.
			int currentY = orbitY(startDegree);
			int currentX = orbitX(currentY, startDegree);
			item.assignSlot(startDegree, currentX, currentY, btnIndex);
			// 更新缩放
			item.a(progress);
			item.scale = (progress);
			// 加入轮盘
			activeItems.add(item);
			startDegree += gap;

		}

		// The hub is centred on the clamped x and raised y, the same centre the orbit uses.
		hub.placeAt(x, partyButtonCount);

		hub.a(progress);

		// 初始化状态
		changeState(OPENING);

		// Stops the hero's walking once the wheel starts opening.
		SceneManager.heroElement.stopWalking();

	}

	/**
	 * Maps a menu id to its action. Ids without a case (13 to 29, 41, 43 and any others) go to
	 * performAction together with the target, and case 2 does nothing. Cases that read
	 * target.effectValue or bubbleText need setTarget or openWheel to have stored an actor first.
	 */
	public final void onItemAction(int id) {
		switch (id) {
		case 0: {
			MainActivity activity = GameScreen.instance.activity;
			// The pages for ids 0, 3, 10 and 35 are created once and then reused from their static
			// fields.
			if (CardCollectPage.instance == null) {
				CardCollectPage.instance = new CardCollectPage();
			}
			activity.showPage(CardCollectPage.instance);
		}
			break;
		case 1:
			PetListPanel.lastPetIndex = target.effectValue;
			GameScreen.instance.activity.showPage(new PetListPanel());
			break;
		case 2:
			break;
		case 3: {
			PatInfoScreen.storeType = target.effectValue;
			MainActivity activity = GameScreen.instance.activity;
			if (PatInfoScreen.instance == null) {
				PatInfoScreen.instance = new PatInfoScreen();
			}
			activity.showPage(PatInfoScreen.instance);
		}
			break;
		case 4: {
			GameScreen.instance.activity.showPage(CardFuseView.getInstance());
		}
			break;
		case 5: {
			StoreBuyView.quantity = target.effectValue;
			GameScreen.instance.activity.showPage(StoreBuyView.getInstance());
			break;
		}
		case 6: {
			GameScreen.instance.activity.showPage(MarketView.getInstance());
			break;
		}
		case 7: {
			GameScreen.instance.activity.showPage(StoreBuyPanel.updatePakNumber());
			StoreBuyPanel.pendingCount = target.effectValue;
			GameScreen.instance.controller.selectSlot(target.effectValue);
			break;
		}
		case 8: {
			NpcTaskListScreen shopListView = NpcTaskListScreen.getInstance();
			shopListView.setNpc(target.effectValue, target.bubbleText);
			GameScreen.instance.activity.showPage(shopListView);
			break;
		}
		case 9:
			GameScreen.instance.activity.showPage(FamilyMemberPage.getInstance());
			break;
		case 10: {
			MainActivity activity = GameScreen.instance.activity;
			if (FamilyPage.instance == null) {
				FamilyPage.instance = new FamilyPage();
			}
			activity.showPage(FamilyPage.instance);
		}

			break;
		case 11: {
			if(PveMapPanel.instance == null) {
				// Makes sure PveMapPanel.instance exists before the controller opens the map.
				PveMapPanel.instance = new PveMapPanel();
			}
			GameScreen.instance.controller.openPveMap();
		}

			break;
		case 12: {
			String name = BattleScene.currentSeedName();
			GameScreen.instance.controller.enterMapTarget(name);
		}
			break;
		case 30:
			GameScreen.instance.controller.openMainMenu();
			break;
		case 31: {
			int[] menus;
			int menusSize;
			// During the tutorial only the pet-room destination is offered, and the dialog below
			// is made non-cancelable.
			if (TutorialManager.getInstance().isActive()) {
				menusSize = 1;
				menus = new int[menusSize];
				menus[menusSize - 1] = R.string.scene_7_petroom;//phong nuoi thu
			} else {
				menusSize = 2;
				menus = new int[menusSize];
				menus[0] = R.string.scene_1_house;
				menus[menusSize - 1] = R.string.scene_7_petroom;//phong nuoi thu
			}
			
			String tittle = GameScreen.instance.activity.getString(R.string.transport_title);
			String[] menuTitles = new String[menusSize];
			for (int i = 0; i < menusSize; i++) {
				menuTitles[i] = GameScreen.instance.activity.getString(menus[i]);
			}
			// A choice in this dialog goes to choiceListener.
			transportDialog = new ListDialog(tittle, menuTitles, choiceListener);
			if (TutorialManager.getInstance().isActive()) {
				transportDialog.getDialog().setCancelable(false);
			}
		}
			break;
		case 32:
			GameScreen.instance.activity.showPage(SaleScreen.updatePakNumber());
			break;
		case 33: {
			PetTrainView petTrainView = PetTrainView.getInstance();
			GameScreen.instance.controller.setMode(0);
			// setMode(0) runs before the current pet is read into the training view.
			petTrainView.myPet = GameScreen.instance.controller.getCurrentPet();
			GameScreen.instance.activity.showPage(petTrainView);
		}
			break;
		case 34:
			GameScreen.instance.controller.selectLevel(target.effectValue);
			break;
		case 35: {
			MainActivity activity = GameScreen.instance.activity;
			if (ExchangeScreen.instance2 == null) {
				ExchangeScreen.instance2 = new ExchangeScreen();
			}
			activity.showPage(ExchangeScreen.instance2);
		}
			break;
		case 36: {
			ChatBoardView.getInstance().startChatWith(target.effectValue, target.bubbleText);
			ChatBoardView.getInstance().state = 2;
			ChatBoardView.getInstance().showFirst();
		}
			break;
		case 37:
			PetPage.viewMode = 2;
			// viewMode is set before the info request and the option request for the same pet.
			GameScreen.instance.controller.openPetInfo(target.effectValue);
			GameScreen.instance.controller.openPetOption(target.effectValue, 0);
			break;
		case 38:
			GameScreen.instance.controller.requestAction(14, target.effectValue);
			break;
		case 39:
			GameScreen.instance.controller.requestAction(0, target.effectValue);
			break;
		case 40:
			GameScreen.instance.controller.viewBattle();
			break;
		case 42: {
			RewardScreen rewardPage = RewardScreen.getInstance();
			rewardPage.npcId = target.effectValue;
			GameScreen.instance.activity.showPage(rewardPage);
		}
			break;
		case 44:
			GameScreen.instance.controller.requestAction(18, target.effectValue);
			break;
		case 45: {
			String seedName = BattleScene.getSeedName(9);
			GameScreen.instance.controller.enterMapTarget(seedName);
		}
			break;
		case 46:
			GameScreen.instance.activity.showPage(RankingPage.getInstance());
			break;
		case 47:
			GameScreen.instance.activity.showPage(PvpRankingPage.getInstance());
			break;
		case 48:
			GameScreen.instance.activity.showPage(ActivationCodeScreen.getInstance());
			break;
		case 49:
			GameScreen.instance.controller.openActivityPanel();
			break;
		default:
			GameScreen.instance.controller.performAction(id, target);
			break;
		}
	}

	/**
	 * The latest transport dialog built in case 31; each new one replaces it.
	 */
	private ListDialog transportDialog;

	private SelectCallback clickListener = new MenuClickCallback(this);

	/**
	 * Receives the destination chosen in the case 31 transport dialog.
	 */
	private SelectCallback choiceListener = new TransportChoiceCallback(this);

	public final boolean isOpened() {
		// False during both animations; it is true only once opening has finished.
		return state == OPENED;
	}

	public final void beginClose() {
		// Returns early when already closing or closed, so clearing the target flag and resuming
		// the fight layer are not repeated.
		if (state == CLOSING || state == CLOSED) {
			return;
		}
		changeState(CLOSING);
		if (target != null) {
			// Clears the target actor's special flag as soon as the wheel starts closing.
			target.setSpecialFlag(false);
		}
	}

	/**
	 * Must run once per frame; it does nothing in CLOSED or OPENED.
	 */
	public final void update() {
		switch (state) {
		case OPENING:
			elapsed = System.currentTimeMillis() - stateStartTime;
			fraction = (elapsed / 250f);
			// Example with maxRadius 140 at 125 ms: fraction is 0.5, xRadius is 2 + 138·0.5 = 71,
			// progress is 0.65 and rotation is 90.
			xRadius = (int) (2 + (maxRadius - 2) * fraction);
			if (xRadius > maxRadius) {
				xRadius = maxRadius;
			}

			yRadius = computeRadius();

			progress = (0.3f + 0.7f * fraction);
			if (progress > 1) {
				progress = 1;
			}

			rotation = (180 * fraction);
			if (rotation > 180) {
				rotation = 180;
			}

			layoutItems();

			// All three limits are reached once fraction passes 1, that is, after about 250 ms.
			if (xRadius == SelreRia.maxRadius && progress == 1
					&& rotation == 180) {
				changeState(OPENED);
			}
			break;
		case CLOSING: {
			elapsed = System.currentTimeMillis() - stateStartTime;
			fraction = (elapsed / 250f);
			// Shrinks from maxRadius whatever radius was reached, so closing during OPENING starts
			// again from full size.
			xRadius = (int) (SelreRia.maxRadius - (SelreRia.maxRadius - 2)
					* fraction);
			if (xRadius < 2) {
				xRadius = 2;
			}

			yRadius = computeRadius();

			progress = (1 - 0.7f * fraction);
			if (progress < 0.3f) {
				progress = 0.3f;
			}

			rotation = (180 * (1 - fraction));
			if (rotation < 0) {
				rotation = 0;
			}

			layoutItems();
			// Rotation is not checked here; the radius and progress reach their clamped floors
			// once fraction passes 1.
			if (xRadius == 2 && progress == 0.3f) {
				changeState(CLOSED);
			}
		}
			break;
		}
	}

}
