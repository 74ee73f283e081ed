/*
 * Shows help pages picked from a row of option cards. Picking a card sets a detail text and
 * rebuilds a table of buttons, and each button opens a tips dialog. Views are looked up lazily in
 * onShown, so onSelected relies on onShown having run first. The page data lives in parallel
 * arrays: optionCardIds, helpButtonIds and helpTextIds each have five entries, indexed by state.
 */
package uilayout.help;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;

import uilayout.CardView;
import uilayout.OptionButtonGroup;

public final class HelpScreen extends CardView {

	private static HelpScreen instance;

	private ImageButton gmMailButton;

	private ImageButton exitButton;

	private TextView helpText;

	private TableLayout helpTable;

	private int[] optionCardIds = { R.drawable.option_card_text_chongwuche,
			R.drawable.option_card_text_chongwuhuo,
			R.drawable.option_card_text_chongwuqia,
			R.drawable.option_card_text_jinenghech,
			R.drawable.option_card_text_wanjiajiao };

	/**
	 * Button label ids per page, holding 5, 5, 4, 7 and 8 labels; the current state selects the
	 * row.
	 */
	private int[][] helpButtonIds = {
			{ R.string.help_btn_1_1, R.string.help_btn_1_2,
					R.string.help_btn_1_3, R.string.help_btn_1_4,
					R.string.help_btn_1_5 },
			{ R.string.help_btn_2_1, R.string.help_btn_2_2,
					R.string.help_btn_2_3, R.string.help_btn_2_4,
					R.string.help_btn_2_5 },
			{ R.string.help_btn_3_1, R.string.help_btn_3_2,
					R.string.help_btn_3_3, R.string.help_btn_3_4 },
			{ R.string.help_btn_4_1, R.string.help_btn_4_2,
					R.string.help_btn_4_3, R.string.help_btn_4_4,
					R.string.help_btn_4_5, R.string.help_btn_4_6,
					R.string.help_btn_4_7 },
			{ R.string.help_btn_5_1, R.string.help_btn_5_2,
					R.string.help_btn_5_3, R.string.help_btn_5_4,
					R.string.help_btn_5_5, R.string.help_btn_5_6,
					R.string.help_btn_5_7, R.string.help_btn_5_8 } };

	/**
	 * First help text id for each page. HelpButtonClickListener adds the button's row start and
	 * position to it, so each page's button texts need consecutive ids.
	 */
	int[] helpTextIds = { R.string.help_text_1_1, R.string.help_text_2_1,
			R.string.help_text_3_1, R.string.help_text_4_1,
			R.string.help_text_5_1 };

	public HelpScreen() {
		super(R.layout.ui_help);
		// The option cards must exist before onHidden runs, because onHidden adds them to the
		// help_optioncard layout.
		panel = new OptionButtonGroup(optionCardIds, this);
		onHidden();
	}

	/**
	 * Lazily creates the single shared screen on first request.
	 */
	public static HelpScreen getInstance() {
		if (instance == null) {
			instance = new HelpScreen();
		}
		return instance;
	}

	@Override
	public final void onShown() {
		super.onShown();
		// The buttons and their listeners are found and wired once, on the first show.
		if (gmMailButton == null) {
			gmMailButton = (ImageButton) rootView
					.findViewById(R.id.help_btn_gm_mail);
			exitButton = (ImageButton) rootView.findViewById(R.id.help_btn_exit);
			gmMailButton.setOnClickListener(new HelpGmMailClickListener(this));
			exitButton.setOnClickListener(new HelpExitClickListener(this));
		}

		if (helpText == null) {
			helpText = (TextView) rootView.findViewById(R.id.help_text_view);
			helpTable = (TableLayout) rootView.findViewById(R.id.help_table);
		}
	}

	@Override
	public final void onHidden() {
		// add all the option buttons
		LinearLayout parentView = (LinearLayout) rootView
				.findViewById(R.id.help_optioncard);
		panel.addButtonsTo(parentView);
	}

	@Override
	public final void onSelected(int idx) {
		super.onSelected(idx);

		// set the detail text
		String text = GameScreen.instance.activity
				.getString(2131363868 + state);
		// The detail text comes from a fixed id plus the current state, not from helpTextIds.
		helpText.setText(text);

		// Old rows are removed, so each selection rebuilds the table from scratch.
		helpTable.removeAllViews();

		// fill the button table
		int start = 0;
		int[] btnStrIds = helpButtonIds[state];

		// fill the table, three rows of up to three buttons
		for (int i = 0; i < 3; ++i) {
			// add a row
			TableRow newRow = (TableRow) inflateLayout(R.layout.ui_help_btn_row);
			// end is clamped to the last label index, and btnNum counts start through end
			// inclusive. With 5 labels, the rows starting at 0, 3 and 6 get btnNum 4, 2 and -1, so
			// the last row shows no button.
			int end = start + 3;
			int maxIdx = btnStrIds.length - 1;
			if (end > maxIdx) {
				end = maxIdx;
			}
			int btnNum = end - start + 1;
			// The row layout fixes how many button slots exist; any slot at or past btnNum is
			// hidden.
			int btnNumInRow = newRow.getChildCount();

			// set the buttons in the row
			for (int j = 0; j < btnNumInRow; ++j) {
				// Needs the row's button ids to be consecutive from help_row_btn_1.
				Button btn = (Button) newRow.findViewById(R.id.help_row_btn_1 + j);
				if (j < btnNum) {
					String btnStr = GameScreen.instance.activity
							.getString(btnStrIds[start + j]);
					btn.setText(btnStr);
					// The listener keeps start and j, so it can find the matching help text at
					// click time.
					btn.setOnClickListener(new HelpButtonClickListener(this,
							start, j, btnStr));
				} else {
					btn.setVisibility(View.GONE);
				}
			}

			helpTable.addView(newRow);
			start += 3;
		}
	}
}
