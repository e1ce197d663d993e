/*
 * Maps an Account to two string keys and the login state to an int key in the session preferences
 * file.
 */
package cn.alveria.data.repository.session.local;

import android.content.Context;
import android.content.SharedPreferences;

import cn.alveria.domain.account.Account;

/**
 * Keeps the signed-in session (user sid, token) and the login state in SharedPreferences, so that
 * they survive a restart.
 */
public class SessionLocalSource {
    private static final String PREFS = "session";
    private static final String KEY_SID = "user_sid";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_LOGIN_STATE = "login_state";

    private final SharedPreferences prefs;

    public SessionLocalSource(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public Account getSession() {
        // Never null: missing keys give an Account with an empty sid and token.
        return new Account(prefs.getString(KEY_SID, ""), prefs.getString(KEY_TOKEN, ""));
    }

    public void saveSession(Account account) {
        // Both strings go in one edit, so they are written together; apply updates memory at once
        // and writes the file in the background.
        prefs.edit().putString(KEY_SID, account.getSid()).putString(KEY_TOKEN, account.getToken()).apply();
    }

    public int getLoginState() {
        return prefs.getInt(KEY_LOGIN_STATE, 0);
    }

    public void setLoginState(int state) {
        prefs.edit().putInt(KEY_LOGIN_STATE, state).apply();
    }
}
