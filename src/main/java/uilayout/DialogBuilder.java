/*
 * Builds a StyledDialog from the dialog layout, showing or hiding the title, the two buttons and
 * the content area depending on which fields are set. create() inflates the layout and fills each
 * part. It attaches PositiveButtonListener or NegativeButtonListener wrappers that take this
 * builder and the new dialog, then sets the layout as the dialog's content. Text fields are copied
 * into the views at create time, so later changes to them do not reach a dialog that is already
 * built.
 */
package uilayout;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xgame91.R;

public final class DialogBuilder {
	private Context context;
	private String title;
	private String positiveText;
	private String negativeText;
	private String message;
	private View customView;
	
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener negativeListener;
	
	public DialogBuilder(Context context) {
		this.context = context;
	}
	
	/**
	 * Returns this so calls can be chained before create().
	 */
	public DialogBuilder setCustomView(View v) {
		this.customView = v;
		return this;
	}
	
	public StyledDialog create() {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		StyledDialog dialog = new StyledDialog(context, R.style.Dialog);
		View layout = inflater.inflate(R.layout.dialog, null);
		dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		// A null title sets the title view to GONE, so it takes no space in the layout.
		if (title != null) ((TextView)layout.findViewById(R.id.title)).setText(title);
		else ((TextView)layout.findViewById(R.id.title)).setVisibility(View.GONE);
		
		if (positiveText != null) {
			((Button)layout.findViewById(R.id.positiveButton)).setText(positiveText);
			// A button that has text but no listener is still shown, but this code gives it no
			// click handler.
			if (positiveListener != null) ((Button)layout.findViewById(R.id.positiveButton)).setOnClickListener(new PositiveButtonListener(this,dialog));
		} else {
			// A null button text removes that button from the layout entirely.
			layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
		}
		
		if (negativeText != null) {
			((Button)layout.findViewById(R.id.negativeButton)).setText(negativeText);
			if (negativeListener != null) ((Button)layout.findViewById(R.id.negativeButton)).setOnClickListener(new NegativeButtonListener(this,dialog));
		} else {
			layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
		}
		
		// The message takes priority. The custom view replaces the content area's children only
		// when message is null. With both null, the content area keeps whatever the layout
		// defines.
		if (message != null) ((TextView)layout.findViewById(R.id.message)).setText(message);
		else if (customView != null) {
			((LinearLayout)layout.findViewById(R.id.content)).removeAllViews();
			((LinearLayout)layout.findViewById(R.id.content)).addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		
		dialog.setContentView(layout);
		return dialog;
	}

}
