/*
 * Holds process-wide session state in static fields. The user id and cookie are cached in memory
 * and persisted to the "session" SharedPreferences, while the URLs are plain in-memory values. The
 * id and cookie getters read preferences only while their field is null, so after a setter runs,
 * the in-memory copy is returned directly.
 */
package cn.alveria.library.common;

import android.content.Context;
import android.text.TextUtils;

public class Session {

    private static String id = null;
    private static String cookie = null;
    private static String baseUrl = "http://www.sample.example/";
    private static String xmppUrl;

    static {
        setXmppUrl("http://www.xmpp.sample.example/");
    }

    /**
     * commit() writes synchronously and blocks the caller until the write finishes.
     */
    public static void setId(String id) {
        Session.id = id;
        Application.getContext().getSharedPreferences("session", Context.MODE_APPEND).edit()
                .putString("uid", id)
                .commit();
    }

    /**
     * While nothing is stored, the field stays null and preferences are read again on every call.
     */
    public static String getId() {
        if (id == null) {
            id = Application.getContext().getSharedPreferences("session", Context.MODE_APPEND)
                    .getString("uid", null);
        }
        return id;
    }

    /**
     * Called from the response handlers whenever a matching Set-Cookie arrives; the value is also
     * read by HttpClient.setHeader for each request.
     */
    public static void setCookie(String cookie) {
        Session.cookie = cookie;
        Application.getContext().getSharedPreferences("session", Context.MODE_APPEND).edit()
                .putString("session_id", cookie)
                .commit();
    }

    public static String getCookie() {
        if (cookie == null) {
            cookie = Application.getContext().getSharedPreferences("session", Context.MODE_APPEND)
                    .getString("session_id", null);
        }
        return cookie;
    }

    public static String getBaseUrl() {
        return cn.alveria.data.remote.api.ApiHost.url("https://api.sample.example/");
    }

    public static String getPostTestHost() {
        return cn.alveria.data.remote.api.ApiHost.url("http://aone.sample.example/");
    }

    public static void setBaseUrl(String baseUrl) {
        Session.baseUrl = baseUrl;
    }

    public static String getXmppUrl() {
        return xmppUrl;
    }

    public static void setXmppUrl(String xmppUrl) {
        Session.xmppUrl = xmppUrl;
    }

    /**
     * A session counts as valid when a non-empty id is known, from memory or preferences. The
     * cookie is not checked.
     */
    public static boolean isValid() {
        return !TextUtils.isEmpty(getId());
    }
}
