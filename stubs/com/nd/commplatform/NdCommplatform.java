package com.nd.commplatform;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for the platform SDK's entry point, whose sign-in service can't be had. Sign-in shows
 * a small dialog of its own, accepts what the user typed and hands back an account id (the typed
 * account) and a session id made from account and password; logout forgets them; the platform
 * centre has nothing to show. Payment answers unpaid unless a test sets paymentAccepted.
 */
public final class NdCommplatform {

    /** Receives the result of a sign-in. */
    public interface LoginListener {
        void onLogin(String uin, String sessionId);
    }

    private static NdCommplatform instance;

    private String uin;

    private String sessionId;

    public static synchronized NdCommplatform getInstance() {
        if (instance == null) {
            instance = new NdCommplatform();
        }
        return instance;
    }

    public boolean isLogined() {
        return uin != null;
    }

    /** Asks for account and password; an empty account signs nobody in. */
    public void ndLogin(Context context, final LoginListener listener) {
        LinearLayout form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        final EditText account = new EditText(context);
        account.setId(R$id.nd3_account_login_account);
        account.setHint("account");
        final EditText password = new EditText(context);
        password.setId(R$id.nd3_account_login_password);
        password.setHint("password");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        form.addView(account);
        form.addView(password);
        new AlertDialog.Builder(context).setTitle("Sign in").setView(form)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = account.getText().toString().trim();
                        if (name.length() == 0) {
                            return;
                        }
                        uin = name;
                        sessionId = name + "-" + Integer.toHexString(password.getText().toString().hashCode());
                        listener.onLogin(uin, sessionId);
                    }
                })
                .setNegativeButton("Cancel", null).show();
    }

    public int ndLogout(int flag, Context context) {
        uin = null;
        sessionId = null;
        return 0;
    }

    public int ndEnterPlatform(int flag, Context context) {
        return 0;
    }

    /** Whether a payment goes through: never, unless a test sets it. */
    public static boolean paymentAccepted;

    /** Pays an order of the given amount; true when it is paid. */
    public boolean ndUniPay(int amount, Context context) {
        return paymentAccepted;
    }
}
