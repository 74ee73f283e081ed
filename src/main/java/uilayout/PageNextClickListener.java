package uilayout;

import android.os.Message;
import android.view.View;

import com.lanmera.GameScreen;

/**
 * currentIndex counts the pages already shown. Each click builds the next page or closes the page
 * once all lines have been used.
 */
final class PageNextClickListener implements View.OnClickListener {
	PageNextClickListener(TutorialPage _tutorialPage) {
		owner = _tutorialPage;
	}

	public final void onClick(View view) {
		// For example, with 7 lines and 3 per page, pages hold lines 0-2, 3-5 and 6. The fourth
		// click sees 9 >= 7 and closes.
		if (owner.currentIndex * owner.linesPerPage >= owner.lines.length) {
			owner.rootView.setVisibility(View.INVISIBLE);
			owner.hide();
			if (owner.finished) {
				GameScreen.instance.activity.handleStageEvent(0);
				// Cleared so the stage event fires only once.
				owner.finished = false;
			}
		} else {
			owner.word = new String("");
			if (owner.linesPerPage >= (owner.lines.length - owner.currentIndex
					* owner.linesPerPage)) {
				// "The remaining lines are not enough to form a page"
				for (int i = owner.currentIndex * owner.linesPerPage; i < owner.lines.length; i++) {
					// Every line, including the last, gets a trailing newline.
					owner.word = owner.word + owner.lines[i] + "\n";
				}
			} else {
				for (int i = owner.currentIndex * owner.linesPerPage; i < owner.currentIndex
						* owner.linesPerPage + owner.linesPerPage; i++) {
					owner.word = owner.word + owner.lines[i] + "\n";
				}
			}
			owner.currentIndex++;
			Message message = new Message();
			message.what = 0;
			owner.postMessage(message);
		}
		// Posted in both branches while the game hasn't finished loading.
		if (!GameScreen.hasLoaded) {
			Message message = new Message();
			message.what = 2;
			owner.postMessage(message);
		}
	}

	private TutorialPage owner;
}
