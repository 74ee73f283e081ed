package ndplatform;

import android.content.Context;

import com.lanmera.GameScreen;
import com.nd.commplatform.NdCommplatform;

/**
 * Signs in to the platform; once signed in, the session and account id go to the game's login,
 * as a click on the login button does when already signed in.
 */
public final class NdSdkManager {
    public static String sessionId;

    public static String loginUin;

    public NdSdkManager(Context activity) {
        NdCommplatform.getInstance().ndLogin(activity, new SignInListener());
    }

    private static final class SignInListener implements NdCommplatform.LoginListener {
        @Override
        public void onLogin(String uin, String session) {
            loginUin = uin;
            sessionId = session;
            GameScreen.instance.worldScene.login(sessionId, loginUin);
        }
    }
}
