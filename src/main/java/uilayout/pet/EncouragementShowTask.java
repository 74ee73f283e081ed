/*
 * Shows the encouragement choice dialog on the UI thread if it is not already showing: it adds the
 * root view, marks the activity busy and turns clicks off. On the first run it looks up the
 * buttons and the list, wires OK, hides the exit button and the description scroll, and sets the
 * title texts. Every run then disables OK and rebuilds the card list from the current choices,
 * giving each card a listener that carries its position.
 */
package uilayout.pet;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.xgame91.R;

import app.protocol.MonsterInfo;
import com.lanmera.GameScreen;

final class EncouragementShowTask implements Runnable {
	private EncouragementChoiceLayout layout;

	EncouragementShowTask(EncouragementChoiceLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		if (!layout.isShowing) {
			layout.isShowing = true;
			GameScreen.activity.addView(this.layout.rootView);
			GameScreen.activity.setBusy(true);
			layout.setClickEnabled(false);

			// okButton is null only before the first showing, so these lookups and the fixed texts
			// run once per layout instance.
			if (layout.okButton == null) {

				layout.okButton = (ImageButton) layout.rootView
						.findViewById(R.id.encouragement_btn_ok);
				layout.exitButton = (ImageButton) layout.rootView
						.findViewById(R.id.encouragement_btn_exit);
				layout.choiceList = (LinearLayout) layout.rootView
						.findViewById(R.id.encouragement_choice_list_linear);
				layout.okButton
						.setOnClickListener(new EncouragementOkClickListener(
								layout));

				layout.exitButton.setVisibility(View.GONE);
				TextView title = (TextView) layout.rootView
						.findViewById(R.id.sys_option_title);
				TextView content = (TextView) layout.rootView
						.findViewById(R.id.encouragement_choice_tips);
				ScrollView view = (ScrollView) layout.rootView
						.findViewById(R.id.encouragement_choice_desc_scroll);

				title.setText(R.string.chose_skill_title);
				content.setText(R.string.chose_skill_title_2);
				view.setVisibility(View.GONE);

			}
			// OK stays off until a card is tapped, because a new showing starts with no
			// highlighted card.
			layout.okButton.setEnabled(false);

			MonsterInfo[] cards = layout.choices;
			if (cards != null) {
				int count = cards.length;
				layout.choiceList.removeAllViews();
				for (int i = 0; i < count; i++) {
					View v = layout.createMonsterCard(cards[i]);

					ImageButton btn_item = ((ImageButton) v
							.findViewById(R.id.card_item));
					btn_item.setOnClickListener(new EncouragementChoiceClickListener(layout, i));
					layout.choiceList.addView(v);
				}
			}
		}
	}
}
