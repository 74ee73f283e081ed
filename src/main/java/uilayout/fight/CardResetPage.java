/*
 * Singleton card-reset screen with a two-phase countdown: phase 0 allows 5 s with the change and
 * skip buttons enabled, and phase 1 allows 10 s with them disabled. startPhase records the phase
 * and start time and launches the counting threads. Those threads reach the views only through
 * posted messages, which onMessageReceived turns into the coloured countdown text or the buttons'
 * enabled state. refreshCards lists the current pet's reset cards.
 */
package uilayout.fight;

import android.graphics.Color;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;

import app.math.MathUtil;
import app.protocol.MonsterInfo;
import app.protocol.PetData;
import uilayout.CardView;

import java.util.ArrayList;

public final class CardResetPage extends CardView {
	private static CardResetPage instance;

	public CardResetPage() {
		super(R.layout.ui_card_reset);
		setClickEnabled(false);
	}

	/**
	 * Only phase 0 reacts, so a second press while waiting sends nothing.
	 */
	static void skipPhase(CardResetPage page) {
		switch (page.state5) {
		case 0:
			page.startPhase(1);
			sendSkip();
			break;
		}
	}

	static void startWaiting(CardResetPage page, int type) {
		page.startPhase(1);
	}

	/**
	 * Sends an empty id array, unlike sendSkip's single -1 entry.
	 */
	static void sendEmptySelection(CardResetPage page) {
		GameScreen.instance.worldScene.sendCardConfig(GameScreen.instance.worldScene.getBattleId(), new int[0],
				(byte) 1);
	}

	private LinearLayout cardList;
	private TextView timeText;
	private ImageButton changeButton;
	private ImageButton skipButton;

	private View.OnClickListener changeListener = new StartConfigClickListener(this);

	private View.OnClickListener skipListener = new ActionClickListener(this);

	/**
	 * Current phase; it must stay 0 or 1 because it indexes timeLimits.
	 */
	int state5;

	final static int[] timeLimits = new int[] { 5, 10 };

	/**
	 * The clock is reset before the thread starts, so each phase counts from zero; the posted
	 * message then sets the buttons for the new phase.
	 */
	void startPhase(int type) {
		state5 = type;
		// Record start time
		startTime = System.currentTimeMillis();
		elapsedMillis = 0;
		// Begin counting in new thread
		new Thread(new CountdownRunnable(this, type)).start();

		Message msg = new Message();
		msg.what = MSG_UPDATE_TIP_BUTTON_STATE;
		postMessage(msg);

		switch (type) {
		case 0:
			// Only phase 0 also starts TimeoutTask, and it clears waitSeconds first.
			final long syncTime = System.currentTimeMillis();
			waitSeconds = 0;
			new Thread(new TimeoutTask(this, syncTime)).start();
			break;
		}
	}

	long startTime;
	int elapsedMillis;
	int waitSeconds;
	
	static final int MSG_UPDATE_TIMER = 0;

	static final int MSG_UPDATE_TIP_BUTTON_STATE = 1;
	
	public static CardResetPage getInstance() {
		if (null == instance) {
			instance = new CardResetPage();
		}
		return instance;
	}

	public static MonsterInfo[] getCards() {
		MonsterInfo[] ret = null;
		PetData petData = GameScreen.instance.worldScene.getCurrentPet();
		if (null == petData) {
			ret = null;
		} else {
			ret = petData.cards;
		}
		return ret;
	}

	public static void sendSkip() {
		int[] monstersId = new int[1];
		monstersId[0] = -1;
		GameScreen.instance.worldScene.sendCardConfig(GameScreen.instance.worldScene.getBattleId(), monstersId,
				(byte) 1);
	}
	
	@Override
	public void onShown() {
		super.onShown();
		
		// Views are bound before startPhase(0), whose posted message calls setEnabled on the
		// buttons.
		cardList = (LinearLayout) rootView.findViewById(R.id.card_reset_card_list);
		timeText = (TextView) rootView.findViewById(R.id.card_reset_time_text);
		changeButton = (ImageButton) rootView.findViewById(R.id.card_reset_btn_change);
		skipButton = (ImageButton) rootView.findViewById(R.id.card_reset_btn_skip);
		changeButton.setOnClickListener(changeListener);
		skipButton.setOnClickListener(skipListener);
		startPhase(0);
		
		refreshCards();
	}
	
	@Override
	public void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
		
		switch (msg.what) {
			case MSG_UPDATE_TIMER:
				SpannableStringBuilder ss = null;
				// Example: in phase 0 an elapsedMillis of 2300 gives 2 whole seconds, so 5 - 2 = 3
				// is shown.
				int seconds = elapsedMillis / 1000;
				seconds = timeLimits[state5] - seconds;
				
				String timeText = "" + seconds;
				int length = timeText.length();
				
				switch (state5) {
				case 0:
					// Phase 0 puts the number first, so its digits are red and the label after
					// them is white.
					String timeLeft = seconds + GameScreen.instance.activity
							.getString(R.string.card_reset_seconds);//"秒剩余时间";
					
					ss = new SpannableStringBuilder(timeLeft);
					ss.setSpan(new ForegroundColorSpan(Color.RED), 0, length,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					ss.setSpan(new ForegroundColorSpan(Color.WHITE), length,
							timeLeft.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					
					break;

				case 1:
					// Phase 1 fills the number into the template and finds it with indexOf, so the
					// number is red between white text.
					int strid = R.string.card_reset_wait_other_seconds;
					String text = GameScreen.instance.activity.getString(strid);
					text = MathUtil.replacePlaceholder(text, timeText);
					int start = text.indexOf(timeText);
					ss = new SpannableStringBuilder(text);
					ss.setSpan(new ForegroundColorSpan(Color.WHITE), 0, start,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					ss.setSpan(new ForegroundColorSpan(Color.RED), start, start
							+ length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					ss.setSpan(new ForegroundColorSpan(Color.WHITE), start
							+ length, text.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					
					break;
				}

				// this. is needed because the local String timeText shadows the TextView field.
				this.timeText.setText(ss);
				
				break;

			case MSG_UPDATE_TIP_BUTTON_STATE:
				boolean enabled = (0 == state5);
				changeButton.setEnabled(enabled);
				skipButton.setEnabled(enabled);

				break;
		}
	}
	
	/**
	 * Keeps only non-null cards with an id above 0. If none are left, or there is no pet, one
	 * hidden card fills the row. Does nothing until onShown has found cardList.
	 */
	public void refreshCards() {
		if (null != cardList) {
			cardList.removeAllViews();
			
			PetData petData = GameScreen.instance.worldScene.getCurrentPet();
			MonsterInfo[] cards = null;
			if (null == petData) {
				cards = null;
			} else {
				cards = petData.resetCards;
			}

			ArrayList<MonsterInfo> caps = new ArrayList();
			if (null != cards) {
				for (int j = 0; j < cards.length; j++) {
					if (cards[j] != null && cards[j].id > 0) {
						caps.add(cards[j]);
					}
				}
			}

			if (caps.size() == 0) {
				View carsView = createHiddenCard();
				cardList.addView(carsView);
			} else {
				int num = caps.size();
				View carsView;
				for (int i = 0; i < num; i++) {
					carsView = createMonsterCard(caps.get(i));
					cardList.addView(carsView);
				}
			}
		}
	}
	
	/**
	 * Lets other threads request a countdown redraw through the message queue instead of touching
	 * the views themselves.
	 */
	public void sendRefresh() {
		Message msg = new Message();
		msg.what = MSG_UPDATE_TIMER;
		postMessage(msg);
	}
}
