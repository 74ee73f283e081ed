/*
 * Popup that shows incoming chat messages one at a time while the chat board is hidden. Messages
 * queue through enqueueTip, and showTips shows the view. Once a tip has been visible for 3000 ms,
 * onTick advances: it fades the tip out, or after restartTip shows the next one straight away.
 * showNextTip moves the head of the queue to the UI thread, or hides the popup when the queue is
 * empty. View work goes through runOnUiThread.
 */
package uilayout.chat;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;

import java.util.ArrayList;

import uilayout.CardView;

public final class TipView extends CardView {

	private static TipView instance;
	
	/**
	 * showTips does nothing while this is set, and onTick counts time only while it is set.
	 */
	boolean visible;
	
	private ArrayList tipQueue;
	
	Animation fadeInAnim;
	Animation fadeOutAnim;
	
	LinearLayout tipItemView;
	
	TextView messageView;
	
	TextView senderView;
	
	Animation.AnimationListener fadeInListener = new NoopAnimationListener(this);
	private Animation.AnimationListener fadeOutListener = new AnimationEndListener(this);
	
	boolean hasNewTip;
	
	int lastTabType = 0;
	
	private LinearLayout tipsLayout;
	
	/**
	 * Set by restartTip so that the next advanceTip with a non-empty queue shows the next tip
	 * immediately instead of fading out. Cleared once used.
	 */
	boolean pendingReset;
	
	public TipView() {
		super(R.layout.ui_chat_tips);
		
		tipQueue = new ArrayList();
		tipsLayout = (LinearLayout)rootView.findViewById(R.id.chat_tips_text);
		tipItemView = (LinearLayout)inflateLayout(R.layout.chat_board_list_item);
		
		senderView = (TextView)tipItemView.findViewById(R.id.chat_board_sender);
		messageView = (TextView)tipItemView.findViewById(R.id.chat_board_msg);
		tipsLayout.addView(tipItemView);
		
		tipsLayout.setOnClickListener(new ChatSendClickListener(this));
	}
	
	/**
	 * Acts only when both isShowing and visible hold, and passes finishHiding on to
	 * FinishHideTask.
	 */
	final void hideTip(boolean finishHiding) {
		if(isShowing && visible) {
			GameScreen.instance.activity.runOnUiThread(new FinishHideTask(this, finishHiding));
		}
	}
	
	final void fadeInTip() {
		if(fadeInAnim == null) {
			fadeInAnim = AnimationUtils.loadAnimation(GameScreen.instance.activity, R.anim.fade_in);
			fadeInAnim.setAnimationListener(fadeInListener);
		}
		tipItemView.startAnimation(fadeInAnim);
	}
	
	/**
	 * When the world scene holds this card, the display timer starts again from zero.
	 */
	final void restartTip() {
		pendingReset = true;
		if(GameScreen.instance.worldScene.containsCard(this)) {
			timeStamp = System.currentTimeMillis();
			duration = 0L;
		}
		advanceTip();
	}
	
	final void clearTipText() {
		senderView.setText("");
		messageView.setText("");
	}
	
	private void fadeOutTip() {
		if(fadeOutAnim == null) {
			fadeOutAnim = AnimationUtils.loadAnimation(GameScreen.instance.activity, R.anim.fade_out);
			fadeOutAnim.setAnimationListener(fadeOutListener);
		}
		GameScreen.instance.activity.runOnUiThread(new StartAnimationTask(this));
	}
	
	final void showNextTip() {
		ChatMessage nextMsg = null;
		if(!tipQueue.isEmpty()) {
			nextMsg = (ChatMessage)tipQueue.get(0);
			tipQueue.remove(0);
		}
		if(nextMsg != null) {
			GameScreen.instance.activity.runOnUiThread(new UpdateItemTask(this, nextMsg));
			
		} else {
			hideTip(true);
		}
	}
	
	/**
	 * An empty queue, or a queued tip without pendingReset, leads to a fade-out.
	 */
	final void advanceTip() {
		if(!tipQueue.isEmpty()) {
			if(pendingReset) {
				pendingReset = false;
				showNextTip();
			} else {
				fadeOutTip();
			}
		} else {
			// hide tip
			fadeOutTip();
		}
	}
	
	@Override
	public final void onShown() {
		super.onShown();
	}

	@Override
	public final void onTick(long period) {
		if(visible) {
			duration += period;
			// Example: with 50 ms ticks, the 60th visible tick reaches 3000, resets the counter
			// and advances.
			if(duration >= 3000L) {
				duration = 0L;
				advanceTip();
			}
		}
		
	}
	
	public final void enqueueTip(ChatMessage tip) {
		lastTabType = tip.type;
		this.tipQueue.add(tip);
	}
	
	@Override
	public final boolean consumeTouch(View view, MotionEvent motionevent) {
		return false;
	}
	
	public final void clearQueue() {
		if(tipQueue != null) {
			tipQueue.clear();
		}
	}
	
	public final void hideIfIdle() {
		if(!isShowing) {
			GameScreen.instance.activity.runOnUiThread(new HideViewTask(this));
		}
	}
	
	public final void showTips() {
		if(!visible) {
			GameScreen.instance.activity.runOnUiThread(new ShowViewTask(this));
		}
	}
	
	public final void dismiss() {
		hideTip(true);
	}
	
	/**
	 * Shows the popup when tips are queued or hasNewTip is set, and clears the flag.
	 */
	public final void showPendingTip() {
		if(tipQueue.size() > 0
			|| hasNewTip) {
			hasNewTip = false;
			showTips();
		}
	}
	
	/* static methods */
	public static TipView getInstance() {
		if (instance == null) {
			instance = new TipView();
		}
		return instance;
	}
}
