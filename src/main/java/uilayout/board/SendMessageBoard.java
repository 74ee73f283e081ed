/*
 * Read-only message board, created once through getInstance, for writing messages. Each show makes
 * the input field and send button visible and wires their listeners; clearing only empties the
 * input.
 */
package uilayout.board;

import android.view.View;
import android.widget.TextView;

public final class SendMessageBoard extends MessageBoardScreen {
	
	private static SendMessageBoard instance;
	
	private View.OnClickListener sendListener = new SendClickListener(this);
	private TextView.OnEditorActionListener editorListener = new EditorActionListener(this);
	
	public SendMessageBoard() {
		super();
		// Read-only makes the adapter hide every row's delete button.
		this.setReadOnly();
	}
	
	public static SendMessageBoard getInstance() {
		if (instance == null) {
			instance = new SendMessageBoard();
		}
		
		return instance;
	}
	
	@Override
	public final void releaseTask() {
		super.releaseTask();
		// The base constructor hid these; each show makes them visible again.
		this.inputText.setVisibility(View.VISIBLE);
		this.sendButton.setVisibility(View.VISIBLE);
		this.sendButton.setOnClickListener(this.sendListener);
		this.inputText.setOnEditorActionListener(this.editorListener);
	}
	
	@Override
	public final void onClear() {
		super.onClear();
		this.inputText.setText("");
	}
}
