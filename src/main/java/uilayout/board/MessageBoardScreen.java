/*
 * Base message board: binds the leave-word layout, hides the input field and send button, and sets
 * up the adapter over words. onShown calls the releaseTask hook, and onClear is another hook, both
 * empty here for subclasses to fill. readOnly, set by setReadOnly, makes the adapter hide delete
 * buttons.
 */
package uilayout.board;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.lanmera.GameScreen;
import com.xgame91.R;
import uilayout.CardView;

import java.util.ArrayList;

public class MessageBoardScreen extends CardView {

	public MessageAdapter adapter;
	/**
	 * Raw list whose items MessageAdapter casts to SkillInfo.
	 */
	public ArrayList words;
	boolean readOnly;
	
	public EditText inputText;
	public ListView listView;
	public ImageButton clearButton;
	public ImageButton sendButton;
	
	private ImageButton exitButton;
	
	private View.OnClickListener clearListener = new ClearClickListener(this);
	private View.OnClickListener exitListener = new ExitClickListener(this);
	
	public MessageBoardScreen() {
		super(R.layout.ui_leave_word);
		this.inputText = (EditText) rootView.findViewById(R.id.leave_word_edit_text);
		this.listView = (ListView) rootView.findViewById(R.id.leave_word_list_view);
		
		this.clearButton = (ImageButton) rootView.findViewById(R.id.leave_word_btn_clear);
		this.clearButton.setOnClickListener(this.clearListener);
		this.sendButton = (ImageButton) rootView.findViewById(R.id.leave_word_btn_send);
		this.exitButton = (ImageButton) rootView.findViewById(R.id.leave_word_btn_exit);
		this.exitButton.setOnClickListener(this.exitListener);
		
		// Hidden by default; subclasses that send messages show them again in releaseTask.
		this.inputText.setVisibility(View.GONE);
		this.sendButton.setVisibility(View.GONE);
		
		this.adapter = new MessageAdapter(this);
		this.words = new ArrayList();
		this.listView.setAdapter(this.adapter);
	}
	
	@Override
	public final void onShown() {
		super.onShown();
		this.releaseTask();
	}
	
	public void releaseTask() {
		
	}
	
	public final void setReadOnly() {
		this.readOnly = true;
	}
	
	public void onClear() {
		
	}
	
	/**
	 * Posts to the UI thread so the list can be refreshed from any thread.
	 */
	public final void refreshList() {
		GameScreen.instance.activity.runOnUiThread(new RefreshListRunnable(this));
	}
}
