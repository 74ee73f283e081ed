/*
 * Logout button handler for BuyScreen. Only when LoginChecker reports a login does it log out
 * through ndLogout and switch to the menu scene. It then runs the network-error handling and puts
 * the login image back on the main menu's login button. Otherwise the click does nothing.
 */
package uilayout;

import android.view.View;

import com.nd.commplatform.NdCommplatform;
import com.lanmera.GameScreen;
import com.xgame91.R;
import ndplatform.LoginChecker;
import uilayout.login.MainMenuScreen;

final class LogoutClickListener implements View.OnClickListener {
    private BuyScreen screen;

    LogoutClickListener(BuyScreen screen) {
        this.screen = screen;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View p0) {
        if (LoginChecker.isLoggedIn(GameScreen.instance.activity)) {
            NdCommplatform.getInstance().ndLogout(1, GameScreen.instance.activity);
            GameScreen.instance.changeScene(GameScreen.instance.menuScene, false);
            GameScreen.instance.onNetworkError(false, null, true);
            MainMenuScreen.loginButton.setImageResource(R.drawable.nine_one_login);
        }
    }
}
