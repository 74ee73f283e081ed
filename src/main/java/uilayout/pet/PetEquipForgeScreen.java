/*
 * Shows pet equipment forge entries with their countdowns. Each show re-binds the buttons and asks
 * the world scene for the list. Message 0 rebuilds one coloured text row per entry from
 * remainingTimes and itemIds, highlights the first row and records its id in selectedId, and gives
 * each row a SelectItemClickListener. It also sets loading, pending and lastRefreshTime just
 * before starting a PollingRunnable thread with this screen, and clearShowing clears loading
 * again.
 */
package uilayout.pet;

import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.math.MathUtil;
import com.lanmera.GameScreen;
import com.xgame91.R;
import uilayout.CardView;

/**
 * One shared forge list screen, created by getInstance; its rows are rebuilt from remainingTimes
 * and itemIds.
 */
public final class PetEquipForgeScreen extends CardView {
	LinearLayout listLayout;
	private int[] itemIds;
	TextView[] itemViews;
	/**
	 * Remaining time per entry; a value above -1 is shown as a countdown, and -1 or lower gets the
	 * alternate status text instead.
	 */
	long[] remainingTimes;
	/**
	 * Set when the polling thread is started; cleared at the start of each list message and by
	 * clearShowing.
	 */
	boolean loading;
	boolean pending;
	/**
	 * Wall-clock time in milliseconds when the polling thread was last started.
	 */
	long lastRefreshTime;
	/**
	 * Item id of the highlighted row; message 0 sets it to the first row's id.
	 */
	int selectedId;
	private static PetEquipForgeScreen instance;

	public PetEquipForgeScreen() {
		super(R.layout.pet_equip_make_list);
		this.initViews();
	}

	/**
	 * Resolves a string resource through the game activity, so the text follows the activity's
	 * current resources.
	 */
	public static String getLocalizedString(int resId) {
		return GameScreen.instance.activity.getString(resId);
	}

	/** Asks for the list again once every countdown has run out. */
	static void refreshItems(PetEquipForgeScreen screen) {
		GameScreen.instance.worldScene.requestPetEquipMakeList();
	}

	public static PetEquipForgeScreen getInstance() {
		if (instance == null) {
			instance = new PetEquipForgeScreen();
		}
		return instance;
	}

	/**
	 * Finds the list container and wires OK to EndClickListener and exit to CancelClickListener.
	 * Both the constructor and every onShown call this, so each show attaches new listener
	 * objects.
	 */
	private void initViews() {
		this.listLayout = (LinearLayout) this.rootView.findViewById(R.id.pet_equip_forgelist_item);
		ImageButton exitBtn = (ImageButton) this.rootView.findViewById(R.id.eixtBut);
		ImageButton okBtn = (ImageButton) this.rootView.findViewById(R.id.pet_equip_forgelist_okbtn);
		okBtn.setOnClickListener(new EndClickListener(this));
		exitBtn.setOnClickListener(new CancelClickListener(this));
	}

	@Override
	public final void onShown() {
		super.onShown();
		this.initViews();
		GameScreen.instance.worldScene.requestPetEquipMakeList();
	}

	@Override
	public final void showPage(int modelId) {
		super.showPage(modelId);
	}

	@Override
	public final void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
		switch(msg.what) {
			case 0:
				this.loading = false;
				this.listLayout.removeAllViews();
				// remainingTimes must already be filled, and itemIds must be at least as long,
				// because row i is tagged with itemIds[i].
				this.itemViews = new TextView[this.remainingTimes.length];
				for(int i = 0; i < this.remainingTimes.length; ++i) {
					StringBuffer actionMsg = new StringBuffer();
					String drillProgress = PetEquipForgeScreen
							.getLocalizedString(R.string.drill_fail_xiuliancao_content2) 
							+ " " + (i + 1) + " : ";
					int progressLen = drillProgress.length();
					actionMsg.append(drillProgress);
					String text2;
					int text2Len;
					int text3Len;
					int timeLen;
					// A running entry gets three parts (two labels and the formatted time); any
					// other entry gets one status label, and the remaining lengths are zero.
					if(this.remainingTimes[i] > -1L) {
						text2 = "  " + PetEquipForgeScreen.getLocalizedString(R
								.string.drill_fail_xiuliancao_content3) + "  ";
						text2Len = text2.length();
						actionMsg.append(text2);
						String text3 = "  " + PetEquipForgeScreen.getLocalizedString(R
								.string.drill_fail_xiuliancao_content5) + "  ";
						text3Len = text3.length();
						actionMsg.append(text3);
						String time = "  " + MathUtil.formatHms(this.remainingTimes[i]);
						timeLen = time.length();
						actionMsg.append(time);
					} else {
						text2 = "  " + PetEquipForgeScreen.getLocalizedString(R
								.string.drill_fail_xiuliancao_content4) + "  ";
						text2Len = text2.length();
						actionMsg.append(text2);
						timeLen = 0;
						text3Len = 0;
					}

					// Spans are placed using the lengths gathered above. Example: a prefix of 8
					// chars, text2 of 6, text3 of 6 and time of 10 give colour ranges [0,8),
					// [8,14), [14,20) and [20,30); for a non-running entry only [0,8) and [8,14)
					// are coloured.
					SpannableString spannedText = new SpannableString(actionMsg.toString());
					spannedText.setSpan(new ForegroundColorSpan(-14876928), 0, progressLen, 33);
					if(this.remainingTimes[i] > -1L) {
						spannedText.setSpan(new ForegroundColorSpan(-65536), progressLen, progressLen 
								+ text2Len, 33);
						spannedText.setSpan(new ForegroundColorSpan(-395770), progressLen 
								+ text2Len, progressLen + text2Len + text3Len, 33);
						spannedText.setSpan(new ForegroundColorSpan(-395770),
								progressLen + text2Len + text3Len, progressLen + text2Len + text3Len + timeLen, 33);
					} else {
						spannedText.setSpan(new ForegroundColorSpan(-16776961), progressLen, progressLen 
								+ text2Len, 33);
					}

					TextView storage = new TextView(GameScreen.instance.activity);
					storage.layout(20, 0, 0, 0);
					storage.setTextSize(15.0F);
					storage.setText(spannedText);
					this.itemViews[i] = storage;
					this.itemViews[i].setTag(Integer.valueOf(this.itemIds[i]));
					this.listLayout.addView(this.itemViews[i]);
				}

				// loading was cleared at the top of this case, so this branch runs on every list
				// message and starts another PollingRunnable thread.
				if(!this.loading) {
					this.loading = true;
					this.pending = false;
					this.lastRefreshTime = System.currentTimeMillis();
					(new Thread(new PollingRunnable(this))).start();
				}

				// Highlights the first row and makes its id the default selection.
				if(this.itemViews[0] != null) {
					this.itemViews[0].setBackgroundColor(-8355712);
					this.selectedId = this.itemIds[0];
				}

				// Every row gets its own SelectItemClickListener built with this screen.
				for(int i = 0; i < this.listLayout.getChildCount(); ++i) {
					this.listLayout.getChildAt(i).setOnClickListener(new SelectItemClickListener(this));
				}
			default:
		}
	}

    @Override
    public final void clearShowing() {
    	super.clearShowing();
    	// Clears the flag that is set when the polling thread starts.
    	this.loading = false;
    }

    @Override
    public final void bringShieldToFront() {
		super.bringShieldToFront();
	}
}
