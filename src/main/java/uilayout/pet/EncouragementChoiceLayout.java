/*
 * Holds the single encouragement choice dialog. Callers set the offered choices and then call
 * showOnUiThread, which queues a show task on the UI thread; hide queues the matching hide task.
 * The buttons, the list and the selection are package-visible so that those tasks and the click
 * listeners can fill and read them directly.
 */
package uilayout.pet;

import android.os.Message;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xgame91.R;

import app.protocol.MonsterInfo;
import com.lanmera.GameScreen;
import uilayout.CardView;

public final class EncouragementChoiceLayout extends CardView {
	private static EncouragementChoiceLayout instance;
	ImageButton okButton;
	ImageButton exitButton;
	LinearLayout choiceList;
	/**
	 * -1 means no card is chosen yet; the choice click listener overwrites it with the tapped
	 * position.
	 */
	int selectedIndex = -1;
	MonsterInfo[] choices;
	/** Set from the server's reply before message 3, which shows the text as the description. */
	public byte choiceType;
	public String choiceText;
	
	public EncouragementChoiceLayout() {
		super(R.layout.ui_encouragement_choice);
	}
	public void setChoices(MonsterInfo[] c){
		choices = c;
	}
	@Override
	public void hide(){
		GameScreen.activity.runOnUiThread(new EncouragementHideTask(this));
	}
	/**
	 * Created on first use and then reused, so choices and the text fields stay set between
	 * showings.
	 */
	public static EncouragementChoiceLayout getInstance(){
		if (instance == null) {
			instance = new EncouragementChoiceLayout();
		}
		return instance;
	}

	public LinearLayout getChoiceList(){
		return choiceList;
	}
	public ImageButton getOkButton(){
		return okButton;
	}
	@Override
	public void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
		if (msg.what == 3) {
			((TextView) rootView.findViewById(R.id.encouragement_choice_desc)).setText(choiceText);
		}
	}
	public void showOnUiThread(){
		GameScreen.activity.runOnUiThread(new EncouragementShowTask(this));
	}
	
}
