/*
 * Shows a floor challenge's details and runs a short prepare countdown before the fight. setInfo
 * supplies the CharacterInfo, and onShown binds views and buttons, putting in a placeholder when
 * no info was set. sendUpdateProgress then posts message 0, which moves the progress marker and
 * fills the texts. sendStart posts MSG_START, which opens the prepare dialog before startTimeClock
 * launches CountdownTask. sendState(0) posts the clock redraw that advances the dialog's bar over
 * 5 s. Leaving goes through a confirmation dialog instead of hiding at once.
 */
package uilayout.fight;

import android.app.Dialog;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;

import app.battle.BattleScene;
import app.protocol.CharacterInfo;
import app.protocol.PetData;
import app.ui.SpriteLoader;
import uilayout.CardView;
import uilayout.ProgressView;
import uilayout.ResultCallback;

/**
 * Pre-battle info page for a floor challenge. getInstance hands out one shared instance, and
 * background clock threads reach the UI only through postMessage.
 */
public final class PveInfoPage extends CardView implements ResultCallback {
	private static PveInfoPage instance;

	public PveInfoPage() {
		super(R.layout.pve_info_new_ui);
	}

	/**
	 * Opens the second_confirm_challenge dialog with a ResumeCallback bound to this page.
	 */
	static void confirmChallenge(PveInfoPage page) {
		GameScreen.instance.activity.showConfirmDialog(new ResumeCallback(page),
				R.string.second_confirm_challenge);
	}

	// Always marks the page as confirmed, whatever value is passed
	static boolean setConfirmed(PveInfoPage page, boolean value) {
		page.confirmed = true;
		return true;
	}

	/**
	 * Always restarts the clock with index 0, whatever limitIndex is.
	 */
	static void restartClock(PveInfoPage page, int limitIndex) {
		page.startTimeClock(0);
	}

	static void confirmAutoExit(PveInfoPage page) {
		GameScreen.instance.activity.showConfirmDialog(new TimerCallback(page),
				R.string.second_confirm_zidong_eixt);
	}
	
	/**
	 * Written by startTimeClock and prepareFight, and read by the clock redraw on the UI thread.
	 */
	int elapsedMillis;
	
	/** Ends the prepare countdown: the fight starts now. */
	final void prepareFight() {
		// 100000 ms is 100 s, far past both timeLimits entries of 5 s and 15 s.
		elapsedMillis = 100000;
	}

	/**
	 * startTime and elapsedMillis are reset before the thread starts, so each run counts from
	 * zero. CountdownTask always receives 0, regardless of limitIndex.
	 */
	void startTimeClock(int limitIndex) {
	      // Record start time
        startTime = System.currentTimeMillis();
        elapsedMillis = 0;
        // Begin counting in new thread
        new Thread(new CountdownTask(this, 0)).start();
	}
	
	public static PveInfoPage getInstance() {
		if (null == instance) {
			instance = new PveInfoPage();
		}
		return instance;
	}
	
	private LinearLayout progressBar;
	private TextView titleView;
	private TextView nextFloorView;
	private TextView descView;
	private TextView dropView;
	public int floorLimit = 30;
	
	ImageButton pauseButton;
	boolean confirmed = false;
	
	private CharacterInfo info;

	private AbsoluteLayout progressBarAbsolute;
	private LinearLayout progressLayout;

	private float progressRatio = 0.1F;
	private int progressOffset = 0;

	private static final int MSG_UPDATE_CLOCK = 1;
	private static final int MSG_CHANGE_STATE = 2;
	private static final int MSG_START = 3;

	/**
	 * Seconds per limit; the clock text counts down from the first entry, 5.
	 */
	final static int[] timeLimits = new int[] { 5, 15 };

	public int state4 = 0;
	/** Fights still to run in the series the number input started. */
	public int repeatCount;
	Dialog netTimeConfiger;
	private ProgressView progressDrawer;
	private TextView timeView;
	boolean running;
	long lastTickTime;
	
	long startTime;

	/**
	 * If BattleScene.flagOne is set, the fight is ended and the world is shown; otherwise the
	 * activity's pages are cleared.
	 */
	public static void exitFight() {
		if (BattleScene.flagOne) {
			GameScreen.instance.worldScene.endFight();
			GameScreen.instance.worldScene.showWorld();
		} else {
			GameScreen.instance.activity.clearPages();
		}
	}

	public static String getStringById(int id) {
		return (String) GameScreen.instance.activity.getText(id);
	}

	@Override
	public void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);

		switch (msg.what) {
		case MSG_UPDATE_CLOCK:
			// Example: an elapsedMillis of 2300 gives seconds 2, the text "3" (5 - 2) and a
			// progress of 0.46 (2300 / 5000), so the bar fills over the same 5 s that the text
			// counts down.
			int seconds = elapsedMillis / 1000;
			float fSeconds = (float) elapsedMillis / 5000;
			String secondsText = "" + (PveInfoPage.timeLimits[0] - seconds);

			progressDrawer.setProgress(fSeconds);
			timeView.setText(secondsText);
			break;
		case MSG_CHANGE_STATE:
			break;
		// The dialog is shown before the clock starts because it creates progressDrawer and
		// timeView, which the clock redraw uses.
		case MSG_START:
			showPrepareDialog();
			firstRun = true;
			startTimeClock(0);
			break;
		// Needs the views from onShown. Example: vip 10 and race 40 give a progress of 0.25, so
		// the marker's x becomes 0.25 of the bar width minus the marker width, which keeps the
		// marker inside the bar.
		case 0:
			if (info != null) {
				float progress = (float) info.vip / info.race;

				int[] locationZone = new int[2];
				progressBarAbsolute.getLocationOnScreen(locationZone);
				
				float widthMax = progressBarAbsolute.getWidth() - progressLayout.getWidth();
				int length = (int) (progress * widthMax);

				// The cast requires progressLayout to sit in an AbsoluteLayout, whose params carry
				// x.
				AbsoluteLayout.LayoutParams params = (android.widget.AbsoluteLayout.LayoutParams) progressLayout.getLayoutParams();
				params.x = length;
				
				progressLayout.setLayoutParams(params);
				
				ImageView imageView = (ImageView) (progressLayout
						.findViewById(R.id.seek_bar_icon));
				PetData petData = GameScreen.instance.worldScene.getCurrentPet();
				if (null != petData) {
					int imageId = SpriteLoader.getInstance().getSpriteResource(
							1, petData.spriteId);
					imageView.setImageResource(imageId);
				}

				titleView.setText(info.name);
				// vip 29 shows "30" as the next value; from vip 30 upward the field is left blank.
				if (info.vip + 1 >= 31) {
					nextFloorView.setText("");
				} else {
					nextFloorView.setText(((info.vip + 1) + ""));
				}
				descView.setText(info.nick);
				dropView.setText(info.note);
			}
			break;
		}
	}

	@Override
	public void onShown() {
		super.onShown();

		progressBarAbsolute = (AbsoluteLayout) rootView
				.findViewById(R.id.pve_info_progress_bar_absolute);
		progressLayout = (LinearLayout) rootView
				.findViewById(R.id.pve_info_progress_bar);
		titleView = (TextView) rootView.findViewById(R.id.pve_info_title);
		nextFloorView = (TextView) rootView
				.findViewById(R.id.pve_info_desc_next_floor_content);
		descView = (TextView) rootView
				.findViewById(R.id.pve_info_desc_content);
		dropView = (TextView) rootView.findViewById(R.id.pve_info_drop_content);

		// Placeholder data, so that the texts and the prepare dialog have an info to read when
		// setInfo was not called first.
		if (info == null) {
			info = new CharacterInfo();
			info.name = "挑战副本";
			info.nick = "描述信息";
			info.guild = "00:34:23";
		}

		ImageButton zidongView = (ImageButton) rootView
				.findViewById(R.id.zidongBut);
		ImageButton fightButton = (ImageButton) rootView
				.findViewById(R.id.pve_info_btn_fight);
		ImageButton returnBut = (ImageButton) rootView
				.findViewById(R.id.pve_info_btn_exit);

		zidongView.setOnClickListener(new ClickPauseListener(this));

		fightButton.setOnClickListener(new ClickRestartListener(this));

		returnBut.setOnClickListener(new ExitClickListener(this));
	}

	public void setInfo(CharacterInfo info) {
		this.info = info;
	}

	/**
	 * Shows the selected text in the pve_info_2_dif_text label.
	 */
	@Override
	public void onSelect(String text, int id) {
		TextView view = (TextView) rootView.findViewById(R.id.pve_info_2_dif_text);
		view.setText(text);
	}

	/**
	 * Hiding is deferred to a confirmation dialog, and DismissCallback receives the page.
	 */
	@Override
	public void hide() {
		DismissCallback job = new DismissCallback(this);
		GameScreen.instance.activity.showConfirmDialog(job,
				R.string.second_confirm_leave_pve_info_ui);
	}

	public void sendStart() {
		Message msg = new Message();
		msg.what = MSG_START;
		postMessage(msg);
	}

	/**
	 * 0 posts the clock redraw, 1 posts MSG_CHANGE_STATE, and any other value posts nothing.
	 */
	public void sendState(int state) {
		switch (state) {
		case 0:
			Message msg = new Message();
			msg.what = MSG_UPDATE_CLOCK;
			postMessage(msg);
			break;
		case 1:
			Message msg2 = new Message();
			msg2.what = MSG_CHANGE_STATE;
			postMessage(msg2);
			break;
		}
	}

	/**
	 * Posts message 0, which repositions the marker and refills the texts from info.
	 */
	public void sendUpdateProgress() {
		Message msg = new Message();
		msg.what = 0;
		postMessage(msg);
	}

	/**
	 * Builds a fresh dialog on each call. setCancelable(false) means the back key or an outside
	 * touch cannot cancel it. Expects info to be non-null, which onShown ensures.
	 */
	final void showPrepareDialog() {
		RelativeLayout layout = (RelativeLayout) inflateLayout(R.layout.pve_zhunbei);
		netTimeConfiger = GameScreen.instance.activity.createDialog(layout);
		netTimeConfiger.show();

		netTimeConfiger.setOnDismissListener(new DialogDismissListener(this));

		netTimeConfiger.setCancelable(false);

		progressBar = (LinearLayout) layout.findViewById(R.id.zhunbeiBar);
		int progressId = R.drawable.main_menu_01;
		progressDrawer = new ProgressView(progressId);
		progressDrawer.attachTo(progressBar);

		timeView = (TextView) layout.findViewById(R.id.zhunbeiTime);
		TextView expView = (TextView) layout.findViewById(R.id.expValue);
		TextView expTitle = (TextView) layout.findViewById(R.id.expTitle);
		TextView prestigeTitle = (TextView) layout.findViewById(R.id.prestigeTitle);
		TextView prestigeView = (TextView) layout.findViewById(R.id.prestigeValue);
		TextView toolsInfoView = (TextView) layout.findViewById(R.id.toolsInfo);
		ImageButton goOnBut = (ImageButton) layout.findViewById(R.id.cancleBut);
		pauseButton = (ImageButton) layout.findViewById(R.id.pauseBut);

		// hp feeds the exp row and exp feeds the prestige row; a value of 0 or less hides its row.
		if (info.hp <= 0) {
			expTitle.setVisibility(View.GONE);
			expView.setVisibility(View.GONE);
		} else {
			expView.setText(info.hp + "");
		}
		if (info.exp <= 0) {
			prestigeTitle.setVisibility(View.GONE);
			prestigeView.setVisibility(View.GONE);
		} else {
			prestigeView.setText(info.exp + "");
		}
		toolsInfoView.setText(info.note);

		goOnBut.setOnClickListener(new ResumeButtonListener(this));
		pauseButton.setOnClickListener(new PauseButtonListener(this));
	}
	
	/**
	 * Set back to true on every MSG_START.
	 */
	boolean firstRun = true;
	
	/**
	 * Each call builds a new dialog, and its two button listeners and the field's
	 * ClearInputListener are bound to that dialog and EditText.
	 */
	public void showNumberInput() {
		RelativeLayout layout = (RelativeLayout) inflateLayout(R.layout.pve_num_info);
		final Dialog editDialog = GameScreen.instance.activity.createDialog(layout);
		editDialog.show();// 显示对话框
		final EditText editText = (EditText) layout
				.findViewById(R.id.editText);
		ImageButton sureButton = (ImageButton) layout
				.findViewById(R.id.sureBut);
		ImageButton eixtButton = (ImageButton) layout
				.findViewById(R.id.eixtBut);

		eixtButton.setOnClickListener(new DismissDialogListener(this, editDialog));
		sureButton.setOnClickListener(new NumberInputConfirmListener(this, editText, editDialog));
		
		editText.setInputType(InputType.TYPE_NULL);// 软键盘屏蔽
		editText.setOnClickListener(new ClearInputListener(this, editText));
	}
}
