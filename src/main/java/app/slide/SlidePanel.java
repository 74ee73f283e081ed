package app.slide;

import com.lanmera.GameScreen;

/**
 * 可拖动的滑动面板基类
 * 
 */
public class SlidePanel extends  org.obvorio.framework.android.game.a.a.a.a.d_2 {

	/** 状态 */
	public int		state;

	/** 按下时的X坐标 */
	public int		lastTouchX;

	/** 按下时的Y坐标 */
	public int		lastTouchY;

	/** 关联的滑动部件 */
	private SlideItem	owner;

	/** 触点Y坐标 */
	private double		anchorY;

	/** 之前的触点Y坐标 */
	private double		prevAnchorY;

	/** 是否拖动 */
	private boolean		dragging;

	/** 触点Y坐标是否在增大 */
	private boolean		wasMovingUp;

	/**
	 * 构造函数
	 * <p>
	 * 
	 * @param w 宽度
	 * @param h 高度
	 * 
	 */
	public SlidePanel(int w, int h) {
		super(w, h);
		b(false);
		h(true);
		a(false);
		GameScreen.instance.mainLayout.a(this);
		d(false);
	}

	/**
	 * 重设按下坐标
	 * <p>
	 * 
	 */
	protected void resetTouch() {
		// -1 marks that no press position is recorded.
		lastTouchX = -1;
		lastTouchY = -1;
	}

	/**
	 * 调整状态参数
	 * <p>
	 * 
	 * @param	mode	状态参数
	 */
	public void setState(int mode) {
		state = mode;
		switch (mode) {
			// 隐藏
			case 0:
				d(false);
				break;
			// 弹出
			case 1:
				d(true);
				GameScreen.instance.mainLayout.c(this);
				break;
			// 停留
			case 2:
				// Entering state 2 presets the direction, so a release with no movement pops the
				// panel up.
				wasMovingUp = true;
				break;
			default:
				break;
		}
	}

	/**
	 * 结束拖动
	 * <p>
	 */
	public void release() {
		if (dragging) {
			if (wasMovingUp) {
				popUp();
			} else {
				// 收回面板
				setState(3);
			}
			anchorY = 0;
			dragging = false;
			onPlace(TouchInput.getX(), TouchInput.getY());
		}
	}

	/**
	 * 按状态移动面板
	 * <p>
	 * 
	 * @param	delta	间隔时间
	 */
	@Override
	public void a(long delta) {
		if (I()) {
			super.a(delta);
			switch (state) {
				// 弹出
				case 1:
					// Moves 0.6 per ms, so a 50 ms interval moves 30; E() is snapped to 0 once it
					// goes above 0.
					a(0.0, delta * 0.6f);
					if (this.E() > 0) {
						b(D(), 0.0);
						setState(2);
					}
					// 部件跟随在面板下方
					owner.moveBelowPanel();
					break;
				// 停留，被拖出顶部后隐藏
				case 2:
					if (this.E() <= -b()) {
						b(D(), -b());
						owner.release();
						setState(0);
					}
					break;
				// 收回
				case 3:
					a(0.0, delta * -0.6f);
					// Example: b() 200 and gap 10 give min -190. owner must be set with setOwner
					// before states 1 and 3 run.
					int min = -b() + owner.gap;
					if (this.E() < min) {
						b(D(), min);
						owner.release();
						setState(0);
					} else {
						// 部件跟随在面板下方
						owner.moveBelowPanel();
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 拖动时记录移动方向
	 * <p>
	 * 
	 */
	@Override
	protected final void b_() {
		super.b_();
		// Every drag move resets the touch, so subclasses that clear presses in resetTouch drop
		// them as soon as the panel is dragged.
		resetTouch();
		// 面板不能超出顶部以下
		if (this.E() > 0) {
			b(D(), 0.0);
		}
		// 记录上次坐标Y值
		prevAnchorY = anchorY;
		// 记录当前坐标Y值
		anchorY = TouchInput.getY();
		if (anchorY > prevAnchorY) {
			wasMovingUp = true;
		} else if (anchorY < prevAnchorY) {
			wasMovingUp = false;
		}
	}

	/**
	 * 结束拖动
	 * <p>
	 * 
	 */
	@Override
	protected final void c_() {
		super.c_();
		release();
	}

	/**
	 * 开始拖动，记录当前坐标与触屏坐标
	 * <p>
	 * 
	 */
	public void grab() {
		// Only the first press records anchors; later presses are ignored until release clears
		// dragging.
		if (!dragging) {
			anchorY = TouchInput.getY();
			prevAnchorY = anchorY;
			dragging = true;
			lastTouchX = TouchInput.getX();
			lastTouchY = TouchInput.getY();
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
		release();
	}

	@Override
	protected final void m() {
		super.m();
	}

	/**
	 * 按下时开始拖动
	 * <p>
	 * 
	 */
	@Override
	protected final void n() {
		super.n();
		grab();
	}

	/**
	 * 弹出操作
	 * <p>
	 * 
	 */
	public void popUp() {
		setState(1);
	}

	/**
	 * 设置关联的滑动部件
	 * <p>
	 * 
	 * @param	owner	滑动部件
	 */
	public final void setOwner(SlideItem owner) {
		this.owner = owner;
	}

	/**
	 * 放置对象
	 * <p>
	 * 
	 * @param	pointX	X坐标
	 * @param	pointY	Y坐标
	 */
	public void onPlace(int pointX, int pointY) {}
}
