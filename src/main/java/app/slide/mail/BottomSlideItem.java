package app.slide.mail;

import com.lanmera.GameScreen;
import org.obvorio.framework.android.game.a.a.d_2;
import app.slide.SlideItem;
import app.slide.SlidePanel;

/**
 * 固定4帧的滑动部件
 * 
 */
public final class BottomSlideItem extends SlideItem {

	/**
	 * 构造函数
	 * <p>
	 * 
	 * @param	img	帧图片
	 * @param	panel	所属面板
	 */
	public BottomSlideItem(d_2 img, int col, SlidePanel panel) {
		// Always four frames.
		super(img, 4, panel);
	}

	/**
	 * 返回时放在地图图标的左侧
	 * <p>
	 * 
	 */
	@Override
	public final void computeTarget() {
		// Example: mapIcon.D() 300 and a() 80 give homeY 210.
		homeY = GameScreen.instance.mapButton.D() - a() - 10.0;
	}
}
