/*
 * Opens a tips dialog for one help button, titled with that button's text.
 */
package uilayout.help;

import android.view.View;

import com.lanmera.GameScreen;

import uilayout.TipsDialog;

final class HelpButtonClickListener implements View.OnClickListener {

	private HelpScreen screen;

	private int start;

	private int index;

	private String text;

	HelpButtonClickListener(HelpScreen screen, int start, int index, String text) {
		this.screen = screen;
		this.start = start;
		this.index = index;
		this.text = text;
	}

	@Override
	public final void onClick(View v) {
		// The state is read at click time, not at construction, and offset by row start and
		// position. For example, state 0, start 3 and index 1 give helpTextIds[0] + 4.
		String tips = GameScreen.instance.activity
				.getString(screen.helpTextIds[screen.state] + start + index);
		TipsDialog.showTips(text, tips);
	}
}
