package uilayout;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸监听，交给卡片视图处理
 * 
 */
final class TouchListener implements View.OnTouchListener {
	private CardView cardView;

	TouchListener(CardView cardView) {
		this.cardView = cardView;
	}

	/**
	 * Called when a touch event is dispatched to a view.
	 */
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// If consumeTouch returns true, the event counts as consumed and the view does no further
		// handling of it.
		return cardView.consumeTouch(v, event);
	}
}
