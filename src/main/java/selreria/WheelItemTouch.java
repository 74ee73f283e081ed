/*
 * Touch child of a WheelItem: when o() runs and the owner is in NORMAL, it starts the owner's tap
 * animation, and taps made during the animation are ignored.
 */
package selreria;

/**
 * 轮盘按钮的子按钮。实际面积和状态
 */
final class WheelItemTouch extends org.obvorio.framework.android.game.a.a.a.a_2 {
	private WheelItem owner;

	WheelItemTouch(WheelItem owner,  org.obvorio.framework.android.game.a.a.d_2 pic,
			String text, int edgeMarginL, int edgeMarginT) {
		super(pic, text, edgeMarginL, edgeMarginT);
		this.owner = owner;
	}

	@Override
	public final void o() {
		super.o();
		// 只有点击一个按钮
		if (owner.state == WheelItem.NORMAL) {
			owner.setState(WheelItem.ANIM_BEGIN);
		}
	}


}
