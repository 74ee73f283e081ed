/*
 * Centre button of the wheel. placeAt positions it from the given wheel centre using half its a()
 * and b() values and resets it to NORMAL, and choosing it only starts closing the wheel, with no
 * menu id posted.
 */
package selreria;

import org.obvorio.framework.android.game.a.a.d_2;

/**
 * 中心按钮
 */
public final class WheelHub extends WheelItem {
	private int hubX = a() >> 1;
	private int hubY = b() >> 1;

	public WheelHub(d_2 pic, String text, int imageH, int imageV,
			int imageRotation, int w, int h, SelreRia parent) {
		super(pic, text, 0, parent);
	}

	/**
	 * 把轮盘移动到指定位置
	 * 
	 * @param centerX
	 * @param centerY
	 */
	public final void placeAt(int centerX, int centerY) {
		// 假设以H的中点为轮盘中心，那么把H移动到对应的位置即可
		b((double) (centerX - hubX), (double) (centerY - hubY));
		setState(0);
	}

	@Override
	protected final void onChosen() {
		// 点击中心H，轮盘就关闭
		parent.beginClose();
	}
}
