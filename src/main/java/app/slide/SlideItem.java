package app.slide;

import app.battle.ImageBank;
import com.lanmera.GameScreen;
import org.obvorio.framework.android.game.a.a.d.b_2;
import org.obvorio.framework.android.game.a.a.d_2;

/**
 * 滑动部件
 * 
 * 拖动时带动所属面板，松开后根据拖动方向弹出面板或淡出
 *
 */
public class SlideItem extends  org.obvorio.framework.android.game.a.a.a.a.d_2 {
	/** 所属面板 */
	public SlidePanel	panel;

	/** 返回时的X坐标 */
	public double	homeY;

	/** 与面板之间的间隙 */
	public int	gap;

	/** 是否已按下，正在拖动 */
	public boolean	armed;

	/** 状态参数，0：隐藏，1：滑入，2：停留，3：淡出 */
	private int	state = 0;

	/** 状态开始时间 */
	private long	stateTime;

	/** 透明度 */
	private float	alpha;

	/** 帧图片 */
	private d_2 frames;

	/** 帧数 */
	private int	frameCount;

	/** 帧宽度 */
	private int	frameWidth;

	/** 帧高度 */
	private int	frameHeight;

	/** 当前帧序号 */
	private int	frameIndex;

	/** 帧计时 */
	private long	frameTimer;

	/** 是否播放动画 */
	private boolean	animating;

	/** 前一次触点的Y坐标 */
	private double	prevPointerY;

	/** 触点的Y坐标 */
	private double	pointerY;

	/** 触点的Y坐标是否在增大 */
	private boolean	rising;

	/** 当前时间 */
	private long	nowMillis;

	/** 已过的时间 */
	private float	elapsed;

	/** 淡出进度的百分比 */
	private float	progress;

	/** 是否处于可拖动的停留状态 */
	private boolean	exiting;



	/**
	 * 构造函数
	 * <p>
	 * 
	 * @param	img	帧图片
	 * @param	count	帧数
	 * @param	panel	所属面板
	 */
	public SlideItem(d_2 img, int count, SlidePanel panel) {
		// Frame width is img.d() divided by count, rounded down: 400 with count 4 gives 100. count
		// must not be zero.
		super(img.d() / count, img.e());
		this.frames = img;
		this.frameCount = count;
		this.frameWidth = img.d() / count;
		this.frameHeight = img.e();
		b(false);
		h(true);
		this.panel = panel;
		GameScreen.instance.mainLayout.a(this);
	}

	/**
	 * 切换状态
	 * <p>
	 * 
	 * @param	mode	状态参数
	 */
	private void changeState(int mode) {
		// stateTime is reset after every switch, so the state 3 fade counts from this call.
		state = mode;
		switch (mode) {
			// 隐藏
			case 0:
				d(false);
				break;
			// 滑入
			case 1:
				// homeY is used right after computeTarget, so an override must set it here; the
				// base version leaves it unchanged.
				computeTarget();
				b(homeY, -b());
				// 面板放在部件的上方
				panel.b(panel.D(), E() - panel.b() - gap);
				// 重设透明度
				alpha = 1.0f;
				d(true);
				break;
			// 停留
			case 2:
				b(false);
				// Presses arm dragging only while exiting is true; state 3 clears it, so a fading
				// item cannot be grabbed.
				exiting = true;
				break;
			// 淡出
			case 3:
				// 重设透明度
				alpha = 1.0f;
				b(true);
				exiting = false;
				break;
			default:
				break;
		}
		// 重新记录状态开始时间
		stateTime = System.currentTimeMillis();
	}

	/**
	 * 计算返回时的X坐标
	 * <p>
	 * 
	 */
	public void computeTarget() {}

	/**
	 * 设置是否播放动画
	 * <p>
	 * 
	 * @param	flag	是否动画播放
	 */
	public final void setAnimating(boolean flag) {
		animating = flag;
	}

	/**
	 * 面板移动结束后的处理
	 * <p>
	 * 
	 */
	public final void release() {
		// In state 2 the item only moves back to gap; in any other state it slides in again.
		switch (this.state) {
			// 停留中，放回间隙位置
			case 2:
				b(D(), gap);
				break;
			// 其余状态则重新滑入
			default:
				changeState(1);
				break;
		}
	}

	/**
	 * 移动到面板的下方
	 * <p>
	 * 
	 */
	public final void moveBelowPanel() {
		b(D(), panel.E() + panel.b() + gap);
	}

	/**
	 * 拖动时更新位置，并带动面板
	 * <p>
	 * 
	 */
	@Override
	protected final void b_() {
		super.b_();
		// 记录触点坐标
		prevPointerY = pointerY;
		pointerY = TouchInput.getY();
		// 根据变化来决定方向
		if (pointerY > prevPointerY) {
			rising = true;
		} else if (pointerY < prevPointerY) {
			rising = false;
		}
		// 把坐标限制在 0 到 面板高度加间隙 之间
		double h = this.E();
		int max = panel.b() + gap;
		// Example: panel.b() 200 and gap 10 clamp values to 0..210.
		if (h > max) {
			h = max;
		}
		if (h < 0) {
			h = 0;
		}
		b(D(), h);
		// 显示面板
		panel.d(true);
		// 面板放在部件的上方
		panel.b(panel.D(), E() - panel.b() - gap);
	}

	/**
	 * 结束拖动
	 * <p>
	 * 
	 */
	@Override
	protected final void c_() {
		super.c_();
		settle();
	}

	/**
	 * 结束拖动，根据移动方向弹出或收回面板
	 * <p>
	 * 
	 */
	public final void settle() {
		if (exiting && armed) {
			armed = false;
			// 已回到顶部时按增大方向处理
			if (this.E() <= 0) {
				// With E() at or below 0 the release always counts as rising, so the panel pops
				// up.
				rising = true;
			}
			// 坐标增大时弹出面板并淡出自身，否则收回面板
			if (rising) {
				panel.popUp();
				changeState(3);
			} else {
				panel.setState(3);
			}
			// 清除触点坐标数据
			pointerY = 0;
		}
	}

	/**
	 * 结束拖动
	 * <p>
	 * 
	 */
	@Override
	protected final void l() {
		super.l();
		settle();
	}

	/**
	 * 按下时开始拖动
	 * <p>
	 * 
	 */
	@Override
	protected final void n() {
		super.n();
		if (exiting && !armed) {
			armed = true;
			// 显示面板
			panel.d(true);
			// 重新记录触点坐标
			pointerY = this.E();
			prevPointerY = pointerY;
			GameScreen.instance.mainLayout.d(this);
		}
	}

	/**
	 * 绘制当前帧
	 * <p>
	 * 
	 * @param	g	画布
	 */
	@Override
	public final void a(b_2 g) {
		super.a(g);
		g.a(alpha);
		ImageBank.drawImageClipped(g, frames, 0, 0, frameIndex * frameWidth, 0, frameWidth, frameHeight, 0);
		g.a(1.0F);
	}

	/**
	 * 持续动画调节
	 * <p>
	 * 
	 * @param	interval	间隔时间
	 */
	@Override
	public final void a(long interval) {
		if (I()) {
			super.a(interval);
			// 状态参数处理
			switch (state) {
				// 滑入
				case 1: {
					double h = this.E() + interval * 0.2f;
					if (h > gap) {
						h = gap;
						// 滑入结束，切换到停留状态
						changeState(2);
					}
					b(D(), h);
				}
					break;
				// 淡出
				case 3:
					nowMillis = System.currentTimeMillis();
					elapsed = nowMillis - stateTime;
					// Alpha falls linearly over 600 ms and is 0.5 at 300 ms; the item hides only
					// once alpha drops below 0.
					progress = elapsed / 600f;
					alpha = 1.0f - progress;
					if (alpha < 0) {
						alpha = 0;
						// 淡出结束，切换成隐藏状态
						changeState(0);
					}
					if (alpha > 0) {
						a(alpha);
					}
					break;
				default:
					break;
			}
			// 动画播放时，帧数依次播放
			if (animating) {
				frameTimer += interval;
				// Frames advance when the timer passes 82 ms; leftover time is dropped and the
				// index wraps at frameCount.
				if (frameTimer > 82) {
					frameTimer = 0;
					frameIndex = (frameIndex + 1) % frameCount;
				}
			}
			// 动画停止播放时，就显示第一帧
			else {
				frameIndex = 0;
			}
		}
	}
}
