package ndplatform;

import android.content.Context;

import com.nd.commplatform.NdCommplatform;

/**
 * Whether the user is signed in to the platform.
 */
public final class LoginChecker {

    public static boolean isLoggedIn(Context activity) {
        return NdCommplatform.getInstance().isLogined();
    }
}
