package uilayout.task;

import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;

import org.obvorio.framework.android.game.a.b_2;
import org.obvorio.framework.android.game.a.c_2;

import tutorial.TutorialShieldView;

/**
 * A hint pinned to a view or a sprite of the game screen: a blinking arrow for the next step of a
 * mission, or a short text for a function that has just opened. One hint shows at a time. It goes
 * away when its target is tapped or when the page that holds the target closes.
 */
public final class MissionTipsView implements Runnable {

	private static MissionTipsView instance;

	/**
	 * What the hint points at; null while nothing is shown.
	 */
	private Object target;

	/**
	 * 1 puts the arrow above the target, any other kind below it. Unused for a text hint.
	 */
	private int kind;

	private String text;

	/**
	 * The view on screen, touched only on the UI thread.
	 */
	private View tipView;

	public static MissionTipsView getInstance() {
		if (instance == null) {
			instance = new MissionTipsView();
		}
		return instance;
	}

	public final void showTip(Object target, int kind) {
		show(target, kind, null);
	}

	public final void showText(Object target, String text) {
		show(target, 1, text);
	}

	/**
	 * Showing the same hint again changes nothing, so callers may repeat it every frame.
	 */
	private synchronized void show(Object target, int kind, String text) {
		if (target == this.target && kind == this.kind
				&& (text == null ? this.text == null : text.equals(this.text))) {
			return;
		}
		this.target = target;
		this.kind = kind;
		this.text = text;
		GameScreen.instance.activity.runOnUiThread(this);
	}

	/**
	 * Takes the hint away when it points at target; null takes away any hint.
	 */
	public final void hideIfAttached(Object target) {
		if (this.target != null && (target == null || target == this.target)) {
			detachView();
		}
	}

	public final synchronized void detachView() {
		if (target != null) {
			target = null;
			GameScreen.instance.activity.runOnUiThread(this);
		}
	}

	/**
	 * Brings the screen in line with the current target: the old hint is removed and, when there
	 * is a target, a new one is added beside it.
	 */
	@Override
	public final synchronized void run() {
		if (tipView != null) {
			GameScreen.instance.activity.removeView(tipView);
			tipView = null;
		}
		Rect rect = target == null ? null : locate(target);
		if (rect == null) {
			return;
		}
		View view;
		if (text != null) {
			TextView label = new TextView(GameScreen.instance.activity);
			label.setText(text);
			label.setTextColor(0xFFFFFA67);
			label.setBackgroundColor(0xC0000000);
			label.setPadding(8, 4, 8, 4);
			view = label;
		} else {
			ImageView arrow = new ImageView(GameScreen.instance.activity);
			arrow.setBackgroundResource(R.anim.btn_frame1);
			((AnimationDrawable) arrow.getBackground()).start();
			view = arrow;
		}
		view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.leftMargin = rect.left;
		params.topMargin = kind == 1 ? Math.max(0, rect.top - view.getMeasuredHeight()) : rect.bottom;
		GameScreen.instance.activity.addView(view, params);
		tipView = view;
	}

	/**
	 * Screen rectangle of a view, or of a sprite converted the way the tutorial shield does it.
	 * Any other target gives null.
	 */
	private static Rect locate(Object target) {
		if (target instanceof View) {
			View view = (View) target;
			int[] position = new int[2];
			view.getLocationOnScreen(position);
			return new Rect(position[0], position[1], position[0] + view.getWidth(),
					position[1] + view.getHeight());
		}
		if (target instanceof c_2) {
			c_2 sprite = (c_2) target;
			int x = (int) sprite.D();
			int y = (int) sprite.E();
			int width = sprite.a();
			int height = sprite.b();
			if (b_2.g != 1.0f) {
				x *= b_2.g;
				width *= b_2.g;
			}
			if (b_2.h != 1.0f) {
				y *= b_2.h;
				height *= b_2.h;
			}
			x = TutorialShieldView.toScreenX(x);
			y = TutorialShieldView.toScreenY(y);
			return new Rect(x, y, x + width, y + height);
		}
		return null;
	}
}
