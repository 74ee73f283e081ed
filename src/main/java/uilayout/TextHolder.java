package uilayout;

import android.widget.TextView;

/**
 * Keeps one label view. The owner is only stored.
 */
final class TextHolder {
	
	TextView label;

	private ReturnXiulianDialogListener owner;

	TextHolder(ReturnXiulianDialogListener dialogListener) {
		owner = dialogListener;
	}
}
