package jobs.system;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import app.slide.MenuPanel;
import com.lanmera.GameRun;
import com.nd.commplatform.NdCommplatform;
import com.xgame91.R;
import uilayout.BuyScreen;
import uilayout.chat.ChatBoardView;
import uilayout.login.EnterGameOptionScreen;
import uilayout.login.MainMenuScreen;

/**
 * Logout: the shop's logout button signs out of the platform and takes the game back to the
 * main menu, where the user can sign in again; the chat board does not come up over it.
 */
public class LogoutTest extends GameRun {
	@Test
	public void logoutGoesBackToTheMenuToSignInAgain() throws Exception {
		enterWorld();
		MenuPanel.dispatchAction(6);
		untilPage(BuyScreen.class);
		click(R.id.logoutBtn);
		untilPage(MainMenuScreen.class);
		assertFalse(NdCommplatform.getInstance().isLogined());
		play(400);
		assertNull(ChatBoardView.getInstance().rootView.getParent());
		signIn("ann");
	}
}
