/*
 * Shows a titled tips page built from the ui_tips layout. showConfirm and showItemsTable only
 * store the title, the content and, for the table, a filled TableLayout in fields, then pass the
 * page to showPage. onShown copies those fields into the views and wires the ok button to hide the
 * page. showTips instead fills the views at once and shows them in a platform Dialog, whose ok
 * button dismisses that dialog.
 */
package uilayout;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;

import text.TextFlag;

public final class TipsDialog extends CardView {
	private String title = "";
	private String content = "";
	private TextView titleView;
	private TextView contentView;
	private LinearLayout contentLayout;
	private boolean useTable;
	private TableLayout table;
	private ImageButton okButton;

	public TipsDialog() {
		super(R.layout.ui_tips);
	}
	
	public static void showConfirm(String content) {
		// A null content shows nothing at all, and the title always comes from the
		// second_confirm_title string.
		if (content!=null) {
			String title = GameScreen.instance.activity.getString(R.string.second_confirm_title);
			TipsDialog dialog = new TipsDialog();
			dialog.title = title;
			dialog.content = content;
			GameScreen.instance.activity.showPage(dialog);
		}
	}

	/**
	 * Bypasses the fields and onShown. Content in which TextFlag finds a flag is set as a
	 * spannable, and any other content is set as plain left-aligned text.
	 */
	public static void showTips(String title, String content) {
		TipsDialog dialog = new TipsDialog();
		TextView titleView = (TextView) dialog.rootView.findViewById(R.id.tips_title);
		TextView contentView = (TextView) dialog.rootView.findViewById(R.id.tips_content);
		titleView.setText(title);
		contentView.setGravity(Gravity.LEFT);
		if (TextFlag.getInstance().hasFlag(content)) {
			contentView.setText(TextFlag.getInstance().toSpannable(content));
		} else {
			contentView.setText(content);
		}
		Dialog loadDiag = GameScreen.instance.activity.createDialog(dialog.rootView);
		loadDiag.show();
		ImageButton okBtn = (ImageButton) dialog.rootView
				.findViewById(R.id.tips_btn_ok);
		// The listener is attached after show and dismisses the Dialog itself, not the page.
		okBtn.setOnClickListener(new DialogDismissClickListener(loadDiag));
	}

	public static void showItemsTable(String[] items, String content, int exp,
			int coin, String title) {
		TipsDialog dialog = new TipsDialog();
		dialog.title = title;
		dialog.useTable = true;
		TableLayout table = (TableLayout) dialog
				.inflateLayout(R.layout.ui_items_table);
		TextView expView = (TextView) table
				.findViewById(R.id.items_table_exp_content);
		TextView coinView = (TextView) table
				.findViewById(R.id.items_table_coin_content);
		expView.setText(exp+ "");
		coinView.setText(coin + "");
		// An exp or coin of zero hides that whole row instead of showing 0.
		if (exp == 0) {
			LinearLayout expLinear = (LinearLayout) table
					.findViewById(R.id.items_table_exp_linear);
			expLinear.setVisibility(View.GONE);
		}
		if (coin == 0) {
			LinearLayout coinLinear = (LinearLayout) table
					.findViewById(R.id.items_table_coin_linear);
			coinLinear.setVisibility(View.GONE);
		}
		// Two items go on each row, rounded up, so 5 items give 3 rows.
		int tableLen = items.length / 2;
		if (items.length % 2 != 0) {
			tableLen++;
		}
		// A null or empty content leaves the field unset, so onShown hides the text view.
		if (content != null && content.length() > 0) {
			dialog.content = content;
		}
		for (int i = 0; i < tableLen; i++) {
			int curIdx = i << 1;
			TableRow tableRow = (TableRow) dialog
					.inflateLayout(R.layout.ui_items_table_row);
			TextView tv = (TextView) tableRow.findViewById(R.id.items_table_row_1);
			tv.setText(items[curIdx]);
			// Only the last row of an odd-length array reaches this branch. With 5 items the third
			// row has curIdx 4, fills only its first cell and ends the loop.
			if (curIdx >= items.length - 1) {
				table.addView(tableRow);
				break;
			}
			tv = (TextView) tableRow.findViewById(R.id.items_table_row_2);
			tv.setText(items[curIdx + 1]);
			table.addView(tableRow);
		}
		dialog.table = table;
		GameScreen.instance.activity.showPage(dialog);
	}

	@Override
	public void onShown() {
		super.onShown();
		titleView = (TextView) rootView.findViewById(R.id.tips_title);
		contentView = (TextView) rootView.findViewById(R.id.tips_content);
		titleView.setText(title);
		contentLayout=(LinearLayout) rootView.findViewById(R.id.tips_bg_linear);
		// Null or empty content hides the text view instead of showing it blank. Non-empty content
		// always goes through toSpannable.
		if (content != null && content.length() > 0) {
			contentView.setText(TextFlag.getInstance().toSpannable(content));
		} else {
			contentView.setVisibility(View.GONE);
		}
		if(useTable){
			contentLayout.addView(table);
		}
		okButton = (ImageButton) rootView.findViewById(R.id.tips_btn_ok);
		okButton.setOnClickListener(new TipsOkClickListener(this));
	}
}
