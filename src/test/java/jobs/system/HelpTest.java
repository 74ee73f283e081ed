package jobs.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;

import app.slide.MenuPanel;
import com.lanmera.GameRun;
import com.xgame91.R;
import uilayout.help.HelpScreen;
import uilayout.mail.MailComposer;

/**
 * The help page from the menu dock (code 16) shows its first card; another card shows its
 * text and topic buttons, a topic opens its tip, and the GM button opens a mail to "gm".
 */
public class HelpTest extends GameRun {
	@Test
	public void theCardsShowTheirTopicsAndGmMailOpensTheComposer() throws Exception {
		enterWorld();
		MenuPanel.dispatchAction(16);
		untilPage(HelpScreen.class);
		assertEquals(activity.getString(R.string.help_section_1), text(R.id.help_text_view));

		((ViewGroup) view(R.id.help_optioncard)).getChildAt(2).performClick();
		assertEquals(activity.getString(R.string.help_section_3), text(R.id.help_text_view));
		// Card 3 has four topics: three in the first row, the fourth in the second.
		TableRow second = (TableRow) ((ViewGroup) view(R.id.help_table)).getChildAt(1);
		TextView topic = (TextView) second.getChildAt(0);
		assertEquals(activity.getString(R.string.help_btn_3_4), topic.getText().toString());
		topic.performClick();
		assertEquals(activity.getString(R.string.help_text_3_4), text(R.id.tips_content));
		click(R.id.tips_btn_ok);

		click(R.id.help_btn_gm_mail);
		untilPage(MailComposer.class);
		assertEquals("gm", text(R.id.mail_player_name_edit));
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}
}
