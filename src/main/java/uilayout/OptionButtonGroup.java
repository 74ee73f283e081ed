/*
 * Row of image buttons built from an array of drawable ids, in which the selected button is
 * disabled and the others are enabled. Buttons are inflated from a layout, detached, and then
 * added to a caller's LinearLayout by addButtonsTo. Selection is reported through the
 * SelectionListener, and each blinking button uses its own Timer. initStates must run before
 * setBlinking because it allocates the per-button arrays.
 */
package uilayout;

import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.lanmera.GameScreen;
import com.xgame91.R;

import java.util.Timer;

/**
 * 下面按钮选择
 */
public final class OptionButtonGroup {
	// 按钮列表
	ImageButton[] buttons;
	// 当前选中的按钮
	private int selectedIndex;

	// 按钮的数量
	private int count;
	// 闪烁的时间器
	private Timer[] timers;
	// 是否闪烁
	private boolean[] flashing;
	boolean[] flags;

	Handler handler = new ImageHandler(this);
	private SelectionListener listener;

	public OptionButtonGroup(int[] images, SelectionListener listener) {
		createButtons(images);
		this.listener = listener;
	}

	public OptionButtonGroup(int[] images, SelectionListener listener, int btn) {
		createButtonsWithLayout(images, btn);
		this.listener = listener;
	}

	/**
	 * 拼装按钮
	 * 
	 * @param images
	 */
	private void createButtons(int[] images) {
		int btnNum = images.length;
		buttons = new ImageButton[btnNum];
		int i = 0;
		LayoutInflater inflater = LayoutInflater
				.from(GameScreen.instance.activity);
		for (i = 0; i < images.length; i++) {
			LinearLayout view = (LinearLayout) inflater.inflate(
					R.layout.optioncard_btn, null);
			buttons[i] = (ImageButton) view.findViewById(R.id.btn_simple);
			buttons[i].setImageResource(images[i]);
			// The button must leave its inflated parent, or adding it to another layout throws
			// IllegalStateException.
			view.removeView(buttons[i]);
			buttons[i].setOnClickListener(new SlotTouchListener(this, i));
		}
		// count mirrors images.length and bounds the loop in setSelected.
		count = btnNum;
	}

	/**
	 * Differs from createButtons only in the caller's layout id and the SlotClickListener2
	 * listener.
	 */
	private void createButtonsWithLayout(int[] images, int btn) {
		int btnNum = images.length;
		buttons = new ImageButton[btnNum];
		int i = 0;
		LayoutInflater inflater = LayoutInflater
				.from(GameScreen.instance.activity);
		for (i = 0; i < images.length; i++) {
			LinearLayout view = (LinearLayout) inflater.inflate(btn, null);
			buttons[i] = (ImageButton) view.findViewById(R.id.btn_simple);
			buttons[i].setImageResource(images[i]);
			view.removeView(buttons[i]);
			buttons[i].setOnClickListener(new SlotClickListener2(this, i));
		}
		count = btnNum;
	}

	public final void select(int index) {
		setSelected(index, true);
	}

	/**
	 * 设定闪烁
	 * 
	 * @param index
	 * @param image1
	 * @param image2
	 * @param enabled
	 */
	public void setBlinking(int index, int image1, int image2, boolean enabled) {
		// Does nothing while enabled is false; a start request skips a button that is already
		// blinking, so no second Timer is made.
		if (this.enabled) {
			if (enabled) {
				if (!flashing[index]) {
					flashing[index] = true;
					timers[index] = new Timer();
					// Runs BlinkTask at once and then every 200 ms until the Timer is cancelled.
					timers[index].schedule(new BlinkTask(this, index, image1,
							image2), 0, 200);
				}
			} else {
				// Stopping cancels the Timer and restores image1; a button that was never started
				// is left untouched.
				if (timers[index] != null) {
					timers[index].cancel();
					flashing[index] = false;
					buttons[index].setImageResource(image1);
				}
			}
		}

	}

	public void setSelected(int index, boolean reflac) {
		if (enabled) {
			// 选中的按钮不可点，其余可点
			for (int i = 0; i < count; i++) {
				// With 3 buttons and index 1, only button 1 is disabled; an index outside
				// 0..count-1 leaves every button enabled.
				if (i == index) {
					buttons[i].setEnabled(false);
				} else {
					buttons[i].setEnabled(true);
				}
			}
			selectedIndex = index;
			// The listener fires only when reflac is true, and select passes true.
			if (listener != null && reflac) {
				listener.onSelected(index);
			}
		}

	}

	public void addButtonsTo(LinearLayout mainView) {
		// Existing children are cleared first, so calling this again does not duplicate the
		// buttons.
		mainView.removeAllViews();
		int index = buttons.length;
		for (int i = 0; i < index; i++) {
			mainView.addView(buttons[i]);
		}
	}

	public boolean enabled = true;

	public ImageButton[] getButtons() {
		return buttons;
	}

	public void initStates() {
		flashing = new boolean[buttons.length];
		timers = new Timer[buttons.length];
		flags = new boolean[buttons.length];
	}

}
