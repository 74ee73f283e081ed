/*
 * Detail page for one compose recipe; setInfo must supply the item and mode before it is shown.
 * onShown looks up views and wires listeners on the first show only. On every show it resets the
 * count to 1, or to 0 when none are available, and fills the texts from the item. Its
 * package-visible fields are shared with the count listeners, the confirm callback and
 * ProgressTicker, which use running, progressCount, lastTickTime and maxCount to pace and end a
 * run.
 */
package uilayout.compose;

import android.app.Dialog;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.math.MathUtil;
import app.protocol.ComposeItem;

import com.lanmera.GameScreen;
import com.xgame91.R;

import uilayout.CardView;

public final class ComposeInfoPanel extends CardView {
    private static ComposeInfoPanel instance;

    ComposeItem item;
    int mode;

    /**
     * Progress state written on the UI thread and by ProgressTicker's worker thread.
     */
    long lastTickTime;
    boolean running;
    int progressCount;
    Dialog progressDialog;
    /**
     * When not -1, it is passed to endCompose when a run finishes or is stopped.
     */
    public int pendingId;

    private ImageView iconView, increaseBtn, reduceBtn;
    private ImageButton composeBtn, exitBtn;
    TextView countText;
    private TextView nameText, timeText, rateText, stuffText;
    private TextView tipsText, blessText, vipText;

    /**
     * maxCount is the count chosen on screen and the number of compose requests a run sends;
     * availableCount is item.count and caps the increase button.
     */
    int maxCount, availableCount;

    public ComposeInfoPanel() {
        super(R.layout.ui_compose_info);
    }
	
	
	public static ComposeInfoPanel getInstance(){
		if (instance == null)
			instance = new ComposeInfoPanel();
	
		return instance;
	}

    /**
     * True once as many requests have been sent as were chosen; with maxCount 0 it is true at
     * once.
     */
    final boolean isProgressDone() {
        return progressCount >= maxCount;
    }
	

	@Override
	public final void onShown() {
		super.onShown();
		
		// iconView serves as the "views bound" check, so lookups and listener wiring happen only
		// on the first show.
		if (iconView == null) {
            iconView = (ImageView) rootView.findViewById(R.id.compose_info_icon);
            increaseBtn = (ImageView) rootView.findViewById(R.id.compose_info_btn_increase);
            reduceBtn = (ImageView) rootView.findViewById(R.id.compose_info_btn_reduce);
            countText = (TextView) rootView.findViewById(R.id.compose_info_num_text);
            tipsText = (TextView) rootView.findViewById(R.id.compose_num_tips);
			
            nameText = (TextView) rootView.findViewById(R.id.compose_info_right_name);
            iconView = (ImageView) rootView.findViewById(R.id.compose_info_icon);
            timeText = (TextView) rootView.findViewById(R.id.compose_info_right_time_content);
            rateText = (TextView) rootView.findViewById(R.id.compose_info_right_rate_content);
            stuffText = (TextView) rootView.findViewById(R.id.compose_info_right_stuff_content);
            blessText = (TextView) rootView.findViewById(R.id.compose_info_right_bless_text);
            vipText = (TextView) rootView.findViewById(R.id.compose_info_right_vip_text);


            increaseBtn.setOnClickListener(new IncreaseCountListener(this));
            reduceBtn.setOnClickListener(new DecreaseCountListener(this));

            composeBtn = (ImageButton) rootView.findViewById(R.id.compose_info_btn_compose);
			exitBtn = (ImageButton) rootView.findViewById(R.id.compose_info_btn_exit);

			composeBtn.setOnClickListener(new ConfirmComposeListener(this));
			exitBtn.setOnClickListener(new ExitInfoListener(this));
		}


        // Count starts at 1; an item with count 0 gives maxCount 0 and a disabled compose button.
        maxCount = 1;
		availableCount = item.count;
		if (availableCount <= 0)
			maxCount = 0;
        composeBtn.setEnabled(availableCount > 0);
        countText.setText("" + maxCount);
        // refresh text.
        if(item != null) {
			ComposeItem ah = item;
			String tips = GameScreen.instance.activity.getString(R.string.card_compose_info_num_tips);
			tips = MathUtil.replacePlaceholder(tips, "" + ah.count);
			
			tipsText.setText(tips);
            nameText.setText(ah.name);
            timeText.setText(ah.timeDesc);
			
			// Mode 0 shows normalRate; any other mode, such as 1 from ViewInfoListener, shows
			// highRate.
			String rateStr = (mode == 0) ? ah.normalRate : ah.highRate;
            rateText.setText(rateStr);
            stuffText.setText(ah.desc);

            blessText.setText(ah.blessDesc);
            vipText.setText(ah.vipDesc);
		}		
	}	
	

	public final void setInfo(ComposeItem item, int mode) {
		this.item = item;
		this.mode = mode;
	}
}
