/*
 * Shows a bless summary card with four formatted lines and OK and exit buttons. A caller fills the
 * four texts with setBlessInfo, and each later onShown pushes them into the views through
 * TextFlag.toSpannable. The view lookups and both button listeners are wired only on the first
 * show. getInstance lazily creates one shared panel.
 */
package uilayout.bless;

import android.widget.ImageButton;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;

import text.TextFlag;
import uilayout.CardView;

public final class BlessPanel extends CardView {
	
	private static BlessPanel instance;
	
	private TextView expView;
	private TextView expMaxView;
	private TextView getLevView;
	private TextView remainView;
	private ImageButton okButton;
	private ImageButton exitButton;

	private String expText;
	private String expMaxText;
	private String getLevText;
	private String remainText;

	public static BlessPanel getInstance() {
	    if (instance == null) {
	    	instance = new BlessPanel();
	    }
	    return instance;
	}

	public BlessPanel() {
	    super(R.layout.ui_get_bless);
	}
	
	@Override
	public final void onShown() {
		super.onShown();
		
		// expView doubles as the set-up flag: it stays null until the first show, so the lookups
		// and listeners are done once per panel.
		if (expView == null) {
			expView = (TextView) rootView.findViewById(R.id.get_bless_exp);
			expMaxView = (TextView) rootView.findViewById(R.id.get_bless_exp_max);
			getLevView = (TextView) rootView.findViewById(R.id.get_bless_get_lev);
			remainView = (TextView) rootView.findViewById(R.id.get_bless_remain);
			okButton = (ImageButton) rootView.findViewById(R.id.get_bless_btn_ok);
			exitButton = (ImageButton) rootView.findViewById(R.id.get_bless_btn_exit);
			
			okButton.setOnClickListener(new BlessOkListener(this));
			exitButton.setOnClickListener(new BlessExitListener(this));
		}
		
		// These texts come from the last setBlessInfo call, so call it before showing the panel
		// for the views to display current values.
		expView.setText(TextFlag.getInstance().toSpannable(expText));
		expMaxView.setText(TextFlag.getInstance().toSpannable(expMaxText));
		getLevView.setText(TextFlag.getInstance().toSpannable(getLevText));
		remainView.setText(TextFlag.getInstance().toSpannable(remainText));
	}
	
	/**
	 * Each text is a localized label followed by the number passed through TextFlag.D; exp and
	 * remain share the same second argument, 0.
	 */
	public final void setBlessInfo(int exp, int expMax, short getLev, byte remain) {
		expText = GameScreen.instance.activity.getString(R.string.bless_info_exp) 
				+ TextFlag.D("" + exp, 0);
		expMaxText = GameScreen.instance.activity.getString(R.string.bless_info_exp_max) 
				+ TextFlag.D("" + expMax, 1);
		getLevText = GameScreen.instance.activity.getString(R.string.bless_info_get_lev) 
				+ TextFlag.D("" + getLev, 2);
		remainText = GameScreen.instance.activity.getString(R.string.bless_info_bless_remain) 
				+ TextFlag.D("" + remain, 0);
	}
}
