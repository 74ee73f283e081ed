/*
 * A wheel button that keeps its angle on the wheel, its menu id and a tap animation. A tap on its
 * WheelItemTouch child in NORMAL starts ANIM_BEGIN, which grows scale from 1 to 1.6 over 100 ms;
 * ANIM_END then shrinks it back, and ALL_RESTORE calls onChosen. onChosen closes the wheel and
 * posts the item's id to the activity. During the wheel's own animation, SelreRia also calls
 * a(progress) and writes scale on each frame.
 */
package selreria;

import android.graphics.Matrix;
import android.os.Message;

import app.math.MathUtil;
import com.lanmera.GameScreen;

import org.obvorio.framework.android.game.a.a.b.m;
import org.obvorio.framework.android.game.a.a.d.b_2;
import org.obvorio.framework.android.game.a.a.d_2;

/**
 * 轮盘按钮
 */
public class WheelItem extends org.obvorio.framework.android.game.a.a.a.a.d_2 {

	/** 正常状态 */
	static final int NORMAL = 0;
	/** 动画状态：按钮变大 */
	static final int ANIM_BEGIN = 1;
	/** 动画状态：按钮变大之后开始恢复(正常大小) */
	static final int ANIM_END = 2;
	/** 动画状态：让轮盘所有的按钮都恢复原样 */
	static final int ALL_RESTORE = 3;

	/** 共享的按钮资源 */
	private static org.obvorio.framework.android.game.a.a.d_2 sharedBitmap;
	/**
	 * Built once by m.a from image and drawn in place of image whenever J() is false.
	 */
	private d_2 altBitmap;
	public SelreRia parent; // 宿主

	/** 按钮的图片 */
	public d_2 image;
	/** 按钮在轮盘上的角度 */
	public double angle;
	/** 按钮中心(x) */
	int centerX;
	/** 按钮中心(y) */
	int centerY;

	int state; // 状态
	private long stateStartTime; // 动画开始时间
	private float startScale; // 开始时的尺寸
	private float targetScale; // 结束时的尺寸

	/**
	 * 1.0 at rest and 1.6 at the peak of the tap animation; SelreRia.layoutItems also overwrites
	 * it on every open or close frame.
	 */
	float scale = 1.0f;
	private int edgeMargin; // 按钮大于目标图片的空隙
	private int contentWidth;
	private int contentHeight;
	private int pivotX;
	private int pivotY;
	public int itemId; // 菜单按钮编号

	private Matrix transform = new Matrix();


	/**
	 * Passes 1.6 times the picture's d() and e() values to the parent constructor, and places the
	 * touch child at half of a() minus the picture's d(), and half of b() minus its e().
	 */
	public WheelItem(d_2 pic, String text, int imageH, SelreRia parent) {
		// 加大自己
		super((int) (pic.d() * 1.6F),(int)( pic.e() * 1.6F));
		this.image = pic;
		this.angle = 0;
		this.parent = parent;
		centerX = a() >> 1;
		centerY = b() >> 1;


		// 建立临时按钮底板, 尺寸和按钮对齐
		int w = pic.d();
		int h = pic.e();
		if (sharedBitmap == null) {
			// Created from the first item's picture values and shared by every item's touch child.
			sharedBitmap = org.obvorio.framework.android.game.a.a.d_2.a(w, h, true);
		}
		// 空隙 = 高度的一半 - 2
		edgeMargin = (pic.e() >> 1) - 2;
		// 子按钮
		org.obvorio.framework.android.game.a.a.a.a_2 bb = new WheelItemTouch(
				this, sharedBitmap, "",  a() - w >> 1, b() - h >> 1);

		// 建立子并列
		a(bb);

		// 确定内容尺寸
		contentWidth = a();
		contentHeight = b();
		pivotX = bb.a();
		pivotY = bb.b();

	}

	/**
	 * 把按钮放置到一个特定的角度
	 * 
	 * @param centerX
	 * @param centerY
	 */
	public final void assignSlot(double angle, double centerX, double centerY,
			int menuId) {
		this.angle = angle;
		b(centerX - this.centerX, centerY - this.centerY);
		this.itemId = menuId;
		// Resetting to NORMAL makes a button left in ALL_RESTORE by an earlier tap respond to taps
		// again.
		setState(NORMAL);
	}

	/**
	 * 重设置状态
	 * 
	 * @param newState
	 */
	protected final void setState(int newState) {
		state = (byte) newState;
		stateStartTime = System.currentTimeMillis();
		// 每一帧起始的时候重设置尺寸
		switch (newState) {
		case NORMAL:
			scale = 1.0f;
			break;
		case ANIM_BEGIN:
			// 动画从第一帧开始
			scale = 1.0f;
			targetScale = 1.6f; // 尺寸要变大
			break;
		case ANIM_END:
			scale = 1.6f;
			targetScale = 1.0f; // 尺寸恢复
			break;
		case ALL_RESTORE:
			// 通知所有元素进入正常状态
			onChosen();
			break;
		default:
			break;
		}
		// Read after the switch, so each animation interpolates from the scale set just above.
		startScale = scale;
	}
	
	@Override
	public final void a(long lastLoopTime) {
		super.a(lastLoopTime);
		// 只有动画需要重算时间计算
		switch (state) {
		case NORMAL:
		case ALL_RESTORE:
			break;
		case ANIM_BEGIN:
		case ANIM_END:
			long currentTime = System.currentTimeMillis();
			// Linear over 100 ms: 50 ms into ANIM_BEGIN gives 50·0.6/100 + 1 = 1.3.
			scale = (int) (currentTime - stateStartTime) * (targetScale - startScale)
					/ 100.0f + startScale;
			scale = (float) MathUtil.clampDouble(scale, 1,1.6f);
			if ((currentTime - stateStartTime) >= ANIM_FRAME_TIME) {
				// 如果动画实际播放时间超过期望的一帧的时间
				scale = targetScale;
				// ANIM_BEGIN moves on to ANIM_END, and ANIM_END moves on to ALL_RESTORE, which
				// calls onChosen.
				setState(state + 1);
			}
			break;

		}
	}

	@Override
	public final void a(b_2 g) {

		super.a(g);
		// 居中变换仅限于包围的大按钮
		// 首先计算与大按钮中心对齐之后的坐标
		int transX = contentWidth - pivotX >> 1;
		int transY =contentHeight - pivotY >> 1;
		// 居中, 再执行变换
		transform.postScale(scale, scale, pivotX >> 1,
				pivotY >> 1);
		// 把大图按钮移动到指定位置
		transform.postTranslate(transX, transY);
		g.a(parent.progress);
		final d_2 img;
		//判段按钮状态和对应的画面
		if(J()){
			img=image;
		}else{
			if (altBitmap == null) {
				altBitmap = m.a(image);
			}
			img = altBitmap;
		}
		g.a(img , transform, true);
		// Reset after every draw so the next frame's scale and translation do not stack on this
		// frame's.
		transform.reset();
	}

	/**
	 * 点击事件：关闭轮盘并发出按钮编号。子类可以覆盖。
	 */
	protected void onChosen() {
		// Starts closing before posting a message with what 5 and arg1 set to this item's menu id.
		parent.beginClose();
		Message message1 = new Message();
		message1.what = 5;
		message1.arg1 = itemId;
		GameScreen.instance.activity.postMessage(message1);
	}

	private static final int ANIM_FRAME_TIME = 100;

	public final boolean available() {
		// False during the tap animation, and after ALL_RESTORE until the next assignSlot.
		return state == NORMAL;
	}

}
