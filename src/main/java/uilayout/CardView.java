/*
 * Builds a game UI page from an inflated layout and supplies helpers that turn items, monsters and
 * pets into card views. Subclasses override the empty hooks onMessageReceived, onShown, onTick and
 * onHidden. postMessage moves a message onto the UI thread, and showPage asks the activity for a
 * child page, then syncs the tab buttons. Card builders inflate card_item and draw numbers as one
 * image per decimal digit, picking each drawable by adding the digit to a base resource id.
 * showFocus attaches the root view, while hide and release clear the showing flag and dismiss the
 * popup, unlocking or locking input respectively.
 */
package uilayout;

import android.content.pm.ApplicationInfo;
import android.graphics.Paint;
import android.os.Message;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.scene.SceneManager;

import com.lanmera.GameScreen;
import com.xgame91.R;

import app.protocol.EquipData;
import app.protocol.EquipSlot;
import app.protocol.MonsterInfo;
import app.protocol.PetData;
import app.protocol.ProfileInfo;
import app.protocol.ServerEntry;

import app.ui.SpriteLoader;

import tutorial.TutorialShieldView;

import uilayout.fight.FightResultPage;
import uilayout.fight.FightResultPanel;

public class CardView implements SelectionListener {

	/**
	 * Tab button group kept in sync by showPage and setButtonsClickable; it may be null, and both
	 * methods check for that.
	 */
	public OptionButtonGroup panel;

	/**
	 * Page returned by the activity for the most recent showPage call; release clears it.
	 */
	public CardView childPage;

	/**
	 * Popup that hide and release dismiss and then drop.
	 */
	public ListPopup task;

	public View rootView;

	public byte state;

	public long timeStamp;

	public long duration;

	private LayoutInflater inflater;

	/**
	 * Read and written only through isClickEnabled and setClickEnabled; starts true.
	 */
	private boolean clickable = true;

	/**
	 * Optional params for showFocus; when null, the root view is added with the activity's default
	 * params.
	 */
	private RelativeLayout.LayoutParams layoutParams;

	/**
	 * 是否处于显示状态
	 */
	public boolean isShowing;

	/**
	 * Focus holder created on the first showFocus and reused on every later call.
	 */
	private LinearLayout focusLayout;

	public boolean enabled = true;

	/**
	 * A single listener built with this page, installed on the root view by each showFocus.
	 */
	private View.OnTouchListener touchListener = new TouchListener(this);

	/**
	 * When GameScreen.hasLoaded is set, a few layouts are swapped for their 480x320 variants
	 * before inflating; every other id is inflated as given.
	 */
	public CardView(int id) {
		int realId = id;
		if (GameScreen.hasLoaded) {
			switch (id) {
			case R.layout.monster_item_new:
				realId = R.layout.monster_item_new_480x320;
				break;
			case R.layout.monster_new_info_ui:
				realId = R.layout.monster_new_info_ui_480x320;
				break;
			case R.layout.pet_train_ui:
				realId = R.layout.pet_train_ui_480x320;
				break;
			case R.layout.petinfo:
				realId = R.layout.petinfo_480x320;
				break;
			case R.layout.stringpaging:
				realId = R.layout.stringpaging_480x320;
			default:
				break;
			}
		}

		inflater = LayoutInflater.from(GameScreen.instance.activity);
		// Inflated without a parent, so the view only appears once showFocus adds it to the
		// activity.
		rootView = inflater.inflate(realId, null);
	}

	/** 界面消息通知 */
	public void onMessageReceived(Message msg) {

	}

	/** 消息分发 */
	public final void postMessage(Message msg) {
		// Works from any thread, because the page and msg are wrapped in a MessageDispatchRunnable
		// that the activity runs on the UI thread.
		GameScreen.instance.activity.runOnUiThread(new MessageDispatchRunnable(
				this, msg));
	}

	/** 教程遮罩就绪时将其置于最前 */
	public void bringShieldToFront() {
		if (TutorialShieldView.getInstance().isReady()) {
			TutorialShieldView.getInstance().bringToFront();
		}
	}

	/**
	 * Returns true for every view and event unless a subclass overrides it.
	 */
	public boolean consumeTouch(View v, MotionEvent event) {
		return true;
	}

	/**
	 * Type 0, 1 or 2 picks the background drawable; any other value keeps btn_bg.
	 */
	public final ImageButton createButton(int type) {
		int resId = R.drawable.btn_bg;
		switch (type) {
		case 0:
			resId = R.drawable.btn_bg;
			break;
		case 1:
			resId = R.drawable.btn_bg_special_1;
			break;
		case 2:
			resId = R.drawable.btn_bg_special_2;
		 	break;
		}

		LinearLayout linearLayout = (LinearLayout) inflater.inflate(
				R.layout.normal_btn, null);
		ImageButton button = (ImageButton) linearLayout
				.findViewById(R.id.btn_normal);
		button.setBackgroundResource(resId);
		// A view that still has a parent cannot be added to another layout, so the button is
		// detached from its throwaway wrapper before it is returned.
		linearLayout.removeView(button);
		return button;
	}

	public final boolean isClickEnabled() {
		return clickable;
	}

	/**
	 * 显示第一页，设置第一个按钮点中
	 */
	public void showFirst() {
		showPage(0);
	}

	/**
	 * Does nothing when the page has no tab panel; otherwise it sets the panel flag and each
	 * button's clickability to the same value.
	 */
	public final void setButtonsClickable(boolean yes) {
		if (panel != null) {
			panel.enabled = yes;
			ImageButton[] views = panel.getButtons();
			for (ImageButton view : views) {
				view.setClickable(yes);
			}
		}
	}

	private boolean isNewChild = true;

	/**
	 * 显示 childPage
	 */
	public void showPage(int childPageId) {
		// True when no child page existed before this call, which lets panel.setSelected tell a
		// first selection from a switch; the flag is reset to true afterwards.
		this.isNewChild = (childPage == null);
		// 进入子页面
		childPage = GameScreen.instance.activity.showPage(this, childPageId);
		onShown();

		if (SceneManager.heroElement != null)
			SceneManager.heroElement.refreshAction();

		// 设置页按钮状态和显示状态一致
		if (panel != null) {
			panel.enabled = true;
			panel.setSelected(childPageId, this.isNewChild);
		}
		this.isNewChild = true;
	}

	public void onShown() {

	}

	public final View createCardView(EquipSlot eq) {
		return createCard(eq, 0);
	}

	/**
	 * Returns null for null input. The monster type is shown as the level digits: for example,
	 * type 23 adds boss_jingying_0+2 and then boss_jingying_0+3.
	 */
	public final View createMonsterCard(MonsterInfo monsterInfo) {
		if (monsterInfo == null) {
			return null;
		}

		short monster_type = monsterInfo.type;

		RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(
				R.layout.card_item, null);

		// 宠物名字
		TextView name = (TextView) relativeLayout.findViewById(R.id.card_name);
		name.setText(monsterInfo.name);

		// 宠物头像
		ImageButton btnCard = (ImageButton) relativeLayout
				.findViewById(R.id.card_item);
		btnCard.setImageResource(getIconRes(monsterInfo));

		// 等级数字
		LinearLayout ll_card_lv_num = (LinearLayout) relativeLayout
				.findViewById(R.id.card_lv_num_layout);

		// Each character minus '0' is added to the base drawable id, so the digit images are taken
		// to be consecutive resource ids starting at boss_jingying_0.
		String level = monster_type + "";
		int len = level.length();
		for (int i = 0; i < len; i++) {
			ImageView view = new ImageView(GameScreen.instance.activity);
			Integer a = level.charAt(i) - '0';
			view.setImageResource(a + R.drawable.boss_jingying_0);
			ll_card_lv_num.addView(view);

		}

		// 宠物数量布局
		LinearLayout countDigitsLayout = (LinearLayout) relativeLayout
				.findViewById(R.id.card_num_number_layout);
		// The count is built from the constant "1", so this card always shows a single image,
		// shuzi+1.
		int len1 = "1".length();
		String num = "1";
		for (int i = 0; i < len1; i++) {
			ImageView view = new ImageView(GameScreen.instance.activity);
			Integer a = num.charAt(i) - '0';
			view.setImageResource(a + R.drawable.shuzi);
			countDigitsLayout.addView(view);

		}

		relativeLayout.setClickable(true);
		return relativeLayout;
	}

	/**
	 * Returns null for null input. Tier 0 hides both the level icon and the digits. Kind 7 shows
	 * the tier as digits, and kind 6 shows the egg and five stars. Any other kind leaves the digit
	 * layout as inflated, with the level icon hidden. The count digits come from index.
	 */
	public final View createPetCard(ProfileInfo petData) {
		if (petData == null) {
			return null;
		}

		short petlevel = petData.tier;
		short cardNum = petData.index;

		RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(
				R.layout.card_item, null);

		// 宠物名字
		TextView name = (TextView) relativeLayout.findViewById(R.id.card_name);
		name.setText(petData.msg);

		// 宠物头像
		ImageButton btnCard = (ImageButton) relativeLayout
				.findViewById(R.id.card_item);
		// 宠物技能背景
		ImageView petSkillBg = (ImageView) relativeLayout
				.findViewById(R.id.card_item_skill_bg);
		// 宠物技能图标
		ImageView petSkillIcon = (ImageView) relativeLayout
				.findViewById(R.id.card_item_skill_icon);

		btnCard.setImageResource(getIconRes(petData));

		// 蛋布局
		ImageView egg = (ImageView) relativeLayout.findViewById(R.id.card_egg);
		egg.setVisibility(View.GONE);

		// 等级图标
		ImageView iv_lv_img = (ImageView) relativeLayout
				.findViewById(R.id.card_lv_img);

		// 精英等级
		byte petType = petData.kind;

		// 等级数字
		LinearLayout ll_card_lv_num = (LinearLayout) relativeLayout
				.findViewById(R.id.card_lv_num_layout);

		if (petlevel == 0) {// 没有等级
			ll_card_lv_num.setVisibility(View.GONE);
			iv_lv_img.setVisibility(View.GONE);

		} else {

			iv_lv_img.setVisibility(View.GONE);

			if (petType == 7) {// 精英宠
				iv_lv_img.setVisibility(View.VISIBLE);
				ll_card_lv_num.setVisibility(View.VISIBLE);

				// 宠物等级

				String level = petlevel + "";
				int len = level.length();
				for (int i = 0; i < len; i++) {
					ImageView view = new ImageView(
							GameScreen.instance.activity);
					Integer a = level.charAt(i) - '0';
					view.setImageResource(a + R.drawable.boss_jingying_0);
					ll_card_lv_num.addView(view);
				}

			} else if (petType == 6) {// 粉蛋
				// 播放星级图片
				iv_lv_img.setVisibility(View.GONE);
				ll_card_lv_num.setVisibility(View.VISIBLE);
				egg.setVisibility(View.VISIBLE);

				// 添加星级图标
				String lv = "星级: " + petlevel;
				// Always adds five images: the first tier of them use hongxing and the rest
				// honghuisexing. For example, tier 3 gives three hongxing and then two
				// honghuisexing, and a tier above 5 fills all five.
				for (int i = 0; i < 5; i++) {
					ImageView view = new ImageView(
							GameScreen.instance.activity);
					if (i < petlevel) {
						view.setImageResource(R.drawable.hongxing);
					} else {
						view.setImageResource(R.drawable.honghuisexing);
					}

					ll_card_lv_num.addView(view);
				}

			}

		}

		// 宠物数量布局
		LinearLayout countDigitsLayout = (LinearLayout) relativeLayout
				.findViewById(R.id.card_num_number_layout);

		// For example, index 12 adds shuzi+1 and then shuzi+2; index 0 still adds one image,
		// shuzi+0.
		int len1 = (cardNum + "").length();
		String num = cardNum + "";
		for (int i = 0; i < len1; i++) {
			ImageView view = new ImageView(GameScreen.instance.activity);
			Integer a = num.charAt(i) - '0';
			view.setImageResource(a + R.drawable.shuzi);

			countDigitsLayout.addView(view);

		}

		relativeLayout.setClickable(true);
		return relativeLayout;
	}

	/**
	 * Returns null for null input. The level is always drawn as digits, with no tier or kind
	 * check, and the whole count layout is hidden instead of showing a number.
	 */
	public final View createItemCard(PetData petData) {
		if (petData == null) {
			return null;
		}

		short petlevel = petData.level;

		RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(
				R.layout.card_item, null);

		// 宠物名字
		TextView name = (TextView) relativeLayout.findViewById(R.id.card_name);
		name.setText(petData.name);

		// 宠物头像
		ImageButton btnCard = (ImageButton) relativeLayout
				.findViewById(R.id.card_item);

		btnCard.setImageResource(getIconRes(petData));

		// 等级数字
		LinearLayout ll_card_lv_num = (LinearLayout) relativeLayout
				.findViewById(R.id.card_lv_num_layout);

		String level = petlevel + "";
		int len = level.length();
		for (int i = 0; i < len; i++) {
			ImageView view = new ImageView(GameScreen.instance.activity);
			Integer a = level.charAt(i) - '0';
			view.setImageResource(a + R.drawable.boss_jingying_0);
			ll_card_lv_num.addView(view);
		}

		RelativeLayout relativePetNum = (RelativeLayout) relativeLayout.findViewById(R.id.card_num_layout);
		relativePetNum.setVisibility(View.GONE);
		relativeLayout.setClickable(true);
		return relativeLayout;
	}

	public final View createSelectableCard(EquipSlot eq) {
		return createCard(eq, 1);
	}

	/**
	 * 用eq填充合适的数据
	 */
	private View createCard(EquipSlot eq, int style) {
		if (eq == null) {
			return null;
		}

		int strengthenLev = eq.level;
		short stackCount = eq.count;
		RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(
				R.layout.card_item, null);

		// 物品名字
		TextView name = (TextView) relativeLayout.findViewById(R.id.card_name);
		name.setText(eq.name);

		// 宠物头像
		ImageButton btnCard = (ImageButton) relativeLayout
				.findViewById(R.id.card_item);
		// 宠物技能背景
		ImageView petSkillBg = (ImageView) relativeLayout
				.findViewById(R.id.card_item_skill_bg);
		// 宠物技能图标
		ImageView petSkillIcon = (ImageView) relativeLayout
				.findViewById(R.id.card_item_skill_icon);
		btnCard.setImageResource(getIconRes(eq));

		// 紫卡标志
		ImageView imgView = (ImageView) relativeLayout
				.findViewById(R.id.card_item_zk);
		switch (eq.quality) {
		case 0:
			imgView.setVisibility(View.GONE);
			break;
		case 1:
			imgView.setVisibility(View.VISIBLE);
			break;
		case 2:
			imgView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

		// 绑定标志
		boolean binded = eq.bound == 1;
		// Runs after the quality switch and sets the same view's visibility, so the bound flag
		// alone decides whether the mark shows; bound 1 also swaps its background to bangding.
		if (binded) {
			imgView.setVisibility(View.VISIBLE);
			imgView.setBackgroundResource(R.drawable.bangding);
		} else {
			imgView.setVisibility(View.GONE);
		}

		ImageView egg = (ImageView) relativeLayout.findViewById(R.id.card_egg);
		egg.setVisibility(View.GONE);

		// 等级图标
		ImageView iv_lv_img = (ImageView) relativeLayout
				.findViewById(R.id.card_lv_img);

		// 等级数字
		LinearLayout ll_card_lv_num = (LinearLayout) relativeLayout
				.findViewById(R.id.card_lv_num_layout);
		String lv = "级别: " + strengthenLev;
		if (strengthenLev == 0) {// 没有等级
			ll_card_lv_num.setVisibility(View.GONE);
			iv_lv_img.setVisibility(View.GONE);
		} else {
			iv_lv_img.setVisibility(View.GONE);
			byte type = eq.type;
			// 精英宠
			if (type == 7) {
				iv_lv_img.setVisibility(View.VISIBLE);
				ll_card_lv_num.setVisibility(View.VISIBLE);

				String level = strengthenLev + "";
				int len = level.length();
				for (int i = 0; i < len; i++) {
					ImageView view = new ImageView(
							GameScreen.instance.activity);
					Integer a = level.charAt(i) - '0';
					view.setImageResource(a + R.drawable.boss_jingying_0);
					ll_card_lv_num.addView(view);
				}

			} else if (type == 6) {// 星级蛋
				// 播放星级图片
				iv_lv_img.setVisibility(View.GONE);
				ll_card_lv_num.setVisibility(View.VISIBLE);
				egg.setVisibility(View.VISIBLE);

				// 添加星级图标
				lv = "星级: " + strengthenLev;
				for (int i = 0; i < 5; i++) {
					ImageView view = new ImageView(
							GameScreen.instance.activity);
					if (i < strengthenLev) {
						view.setImageResource(R.drawable.hongxing);
					} else {
						view.setImageResource(R.drawable.honghuisexing);
					}

					ll_card_lv_num.addView(view);
				}

			}

		}

		LinearLayout countDigitsLayout = (LinearLayout) relativeLayout
				.findViewById(R.id.card_num_number_layout);

		// A stack count of 0 still draws one image, shuzi+0.
		String num = stackCount + "";
		for (int i = 0, len1 = num.length(); i < len1; i++) {
			ImageView view = new ImageView(GameScreen.instance.activity);
			Integer a = num.charAt(i) - '0';
			view.setImageResource(a + R.drawable.shuzi);

			countDigitsLayout.addView(view);

		}

		relativeLayout.setClickable(true);
		return relativeLayout;
	}

	public final void setClickEnabled(boolean enabled) {
		clickable = enabled;
	}

	/**
	 * Keeps the layout space of a real card but is INVISIBLE rather than GONE, and no data is
	 * filled in.
	 */
	public final View createHiddenCard() {
		RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(
				R.layout.card_item, null);

		relativeLayout.setVisibility(View.INVISIBLE);
		return relativeLayout;
	}

	public final View inflateLayout(int layoutId) {
		return inflater.inflate(layoutId, null);
	}

	/**
	 * Returns the inner relative layout, detached from its wrapper. actionType -1 or -2 picks the
	 * button image, and other values keep the layout default. A positive count is appended to the
	 * name: count 3 gives "name x 3". The button's listener gets this page, eq and panel.
	 */
	public final View createFightResultItem(EquipSlot eq,
			FightResultPanel panel) {
		LinearLayout linear = (LinearLayout) inflateLayout(R.layout.fight_result_item);
		View sub = linear.findViewById(R.id.fight_result_item_relative);
		TextView text = (TextView) sub.findViewById(R.id.fight_result_item_text);

		ImageButton btn = (ImageButton) sub
				.findViewById(R.id.fight_result_item_view_btn);
		if (eq.actionType == -1) {
			btn.setBackgroundResource(R.drawable.btn_text_qianghua);
		} else if (eq.actionType == -2) {
			btn.setBackgroundResource(R.drawable.btn_text_peizhijineng);
		}
		btn.setOnClickListener(new SelectItemClickListener(this, eq, panel));

		String addStr = eq.name;
		if (eq.count > 0) {
			addStr += " x " + eq.count;
		}
		text.setText(addStr);
		text.setTextColor(0xffa8ff00);
		linear.removeView(sub);
		return sub;
	}

	/**
	 * Loads eq into the shared FightResultPage and shows its first page, then stops the panel's
	 * countdown when a panel is given.
	 */
	public static void showCardDetail(EquipSlot eq,
			FightResultPanel panel) {
		FightResultPage task = FightResultPage.getInstance();
		task.setResult(eq);
		task.showFirst();

		if (panel != null) {
			panel.stopCountdown();
		}
	}

	/**
	 * Ids below 20001 lose 10000, so 10005 gives 5, while 20001 and above pass through unchanged.
	 * In this file it is reached only with ids of 10000 or more.
	 */
	public static int getBaseId(Object obj) {
		int id = getCardId(obj);
		return id < 20001 ? id - 10000 : id;
	}

	/**
	 * Reads the id from whichever of the five listed types obj is, taking duration for
	 * ProfileInfo; null or any other type gives 0. The instanceof order decides which field is
	 * used.
	 */
	private static final int getCardId(Object obj) {
		int id = 0;
		if (obj instanceof EquipSlot) {
			id = ((EquipSlot) obj).id;
		} else if (obj instanceof MonsterInfo) {
			id = ((MonsterInfo) obj).id;
		} else if (obj instanceof ServerEntry) {
			id = ((ServerEntry) obj).id;
		} else if (obj instanceof ProfileInfo) {
			id = ((ProfileInfo) obj).duration;

		} else if (obj instanceof EquipData) {
			id = ((EquipData) obj).id;
		}
		return id;
	}

	/**
	 * Ids from 1000 to 9999 resolve to a skill drawable by name. Otherwise a PetData uses its own
	 * iconId from SpriteLoader category 1, and ids of 10000 or more use getBaseId with the same
	 * loader. Smaller ids become offsets from blank. For example, id 10005 loads sprite 5 and id
	 * 12 gives blank+2.
	 */
	public static int getIconRes(Object obj) {
		int resId = 0;
		int id = getCardId(obj);
		if (id >= 1000 && id < 10000) {
			// 区分技能
			resId = getSkillIcon(id);
		} else {
			// 区分物品卡牌
			if (obj instanceof PetData) {
				int iconId = ((PetData) obj).iconId;

				resId = SpriteLoader.getInstance().getSpriteResource(
						1, iconId);
			} else {
				id = getCardId(obj);
				if (id >= 10000) {
					SpriteLoader loader = SpriteLoader.getInstance();
					int iconId = getBaseId(obj);
					resId = loader.getSpriteResource(1, iconId);
				} else {
					// 区分物品
					resId = getTypeIcon(id);
				}
			}
		}

		return resId;
	}

	/**
	 * Looks up a drawable named skill_ followed by the id in the app package;
	 * Resources.getIdentifier returns 0 when no such drawable exists.
	 */
	public static int getSkillIcon(int skillId) {
		String str = "skill_" + skillId;
		ApplicationInfo appInfo = GameScreen.instance.activity
				.getApplicationInfo();
		int id = GameScreen.instance.activity.getResources().getIdentifier(str,
				"drawable", appInfo.packageName);
		return id;
	}

	/**
	 * Treats the drawables after blank as laid out in id order, so id 10 maps to blank itself and
	 * id 12 to blank+2.
	 */
	public static int getTypeIcon(int id) {
		final int baseId = R.drawable.blank;
		int type = id - 10;
		int resId = baseId + type;
		return resId;
	}

	/**
	 * Expects rl to hold two TextViews, children 0 and 1. Both get the text when it is non-null.
	 * Only child 0's paint gets the stroke width and the fill-and-stroke style, and both are made
	 * fake bold.
	 */
	public static void setStrokeText(RelativeLayout rl, String text, int strokeWidth, boolean flag) {

		TextView topText = (TextView) rl.getChildAt(0);
		TextView bottomText = (TextView) rl.getChildAt(1);
		if (text != null) {
			topText.setText(text);
			bottomText.setText(text);
		}

		TextPaint bPaint = topText.getPaint();
		TextPaint tPaint = bottomText.getPaint();
		bPaint.setStrokeWidth(strokeWidth);

		bPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		bPaint.setFakeBoldText(true);
		tPaint.setFakeBoldText(true);
	}

	public void onTick(long curTime) {

	}

	@Override
	public void onSelected(int index) {
		// The index is cast to byte, so values outside -128 to 127 wrap around.
		state = (byte) index;
	}

	public void onHidden() {

	}

	/**
	 * By default only hides; subclasses can override it to add steps.
	 */
	public void close() {
		hide();
	}

	/**
	 * Unlocks game input, clears the showing flag and dismisses any popup; the root view stays
	 * attached.
	 */
	public void hide() {
		GameScreen.setInputLocked(false);
		clearShowing();
		isShowing = false;
		releaseTask();
	}

	public void clearShowing() {
		isShowing = false;
	}

	/**
	 * Unlike hide, it also drops the child page reference and locks game input; being final,
	 * subclasses cannot change it.
	 */
	public final void release() {
		childPage = null;
		clearShowing();
		releaseTask();
		GameScreen.setInputLocked(true);
	}

	/**
	 * Adds the root view to the activity, with layoutParams when they are set. The focus holder is
	 * inflated once, detached from its inflated parent, and attached only when the root is a
	 * RelativeLayout, then requests focus. Also installs the touch listener and marks the page as
	 * showing.
	 */
	public final void showFocus() {
		if (layoutParams == null) {
			GameScreen.instance.activity.addView(rootView);
		} else {
			GameScreen.instance.activity.addView(rootView, layoutParams);
		}

		if (focusLayout == null) {
			LinearLayout sub = (LinearLayout) inflater.inflate(
					R.layout.ui_focus_edittext, null);
			focusLayout = (LinearLayout) sub
					.findViewById(R.id.request_focus_layout);
			sub.removeView(focusLayout);
			if (rootView instanceof RelativeLayout) {
				((RelativeLayout) rootView).addView(focusLayout);
			}
		}
		focusLayout.requestFocus();

		rootView.setOnTouchListener(touchListener);
		isShowing = true;
	}

	/**
	 * Dismisses the popup once and drops the reference, so any later call does nothing.
	 */
	private void releaseTask() {
		if (task != null) {
			task.dismiss();
			task = null;
		}
	}
}
