/*
 * Holds the signed-in user's state in two places. Static fields keep the profile, push token,
 * login type and last shop id in memory, and flags in the "session" SharedPreferences file survive
 * restarts. login and logout call PhoneAccount, and only after the server succeeds do they update
 * this state along with Session's id and cookie, which the other API classes read. initLoginInfo
 * restores the profile from User.selfInfo, and getLoginType reloads the persisted type whenever
 * memory holds UNKNOWN.
 */
package cn.alveria.library.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.alveria.library.cache.FollowsCache;
import cn.alveria.library.cache.LastPlaceCache;
import cn.alveria.library.cache.UserSelfInfoCache;
import cn.alveria.library.common.Application;
import cn.alveria.library.common.HttpClient;
import cn.alveria.library.common.Session;
import cn.alveria.library.model.PhoneAccountModel;
import cn.alveria.library.model.UserSelfInfoModel;

import java.net.HttpURLConnection;

public class Login {
    // 登录类型
    public enum Type {
        /**
         * Login types are persisted by ordinal, so the order of these constants is the stored
         * format: UNKNOWN is 0, PHONE is 1, and so on. Reordering or inserting constants changes
         * what already-saved values mean.
         */
        UNKNOWN,
        PHONE,
        WEIBO,
        QQ,
        WEIXIN,
    };

    /**
     * Null until login or initLoginInfo sets it, and null again after logout. The getters below
     * return null in that state.
     */
    private static UserSelfInfoModel userInfo;
    private static String xiaomiPushToken;
    /**
     * In-memory copy of the login type. While it is UNKNOWN, getLoginType reads the persisted
     * value instead.
     */
    private static Type loginType = Type.UNKNOWN;
    private static String lastShopId = null;

    public static boolean hasLogin() {
        SharedPreferences sp = Application.getContext().getSharedPreferences("session", Context.MODE_APPEND);
        return sp.getBoolean("isLogin", false);
    }

    public static void setHasLogin(boolean isLogin) {
        SharedPreferences sp = Application.getContext().getSharedPreferences("session", Context.MODE_APPEND);
        // commit writes the file before returning and blocks the calling thread while it does.
        sp.edit().putBoolean("isLogin", isLogin).commit();
    }

    /**
     * userInfo must be non-null. This is the only place the completed flag is set to true, and
     * only when both name and logo are non-empty. Only logoutInternal sets it back to false.
     */
    public static void setUserInfo(UserSelfInfoModel userInfo) {
        Login.userInfo = userInfo;
        if (!TextUtils.isEmpty(userInfo.getName()) && !TextUtils.isEmpty(userInfo.getLogo())) {
            setIsUserInfoCompleted(true);
        }
    }

    public static boolean hasUserInfo() {
        return userInfo != null;
    }

    private static void setIsUserInfoCompleted(boolean isUserInfoCompleted) {
        SharedPreferences sp = Application.getContext().getSharedPreferences("session", Context.MODE_APPEND);
        sp.edit().putBoolean("isUserInfoCompleted", isUserInfoCompleted).commit();
    }

    public static boolean isUserInfoCompleted() {
        SharedPreferences sp = Application.getContext().getSharedPreferences("session", Context.MODE_APPEND);
        return sp.getBoolean("isUserInfoCompleted", false);
    }

    public static String getUserName() {
        return userInfo == null ? null : userInfo.getName();
    }

    public static String getPassword() {
        return userInfo == null ? null : userInfo.getPassword();
    }

    public static String getUserId() {
        return userInfo == null ? null : userInfo.getId();
    }

    public static String getSessionId() {
        return Session.getCookie();
    }

    public static String getLogoThumb() {
        return userInfo == null ? null : userInfo.getLogoThumb();
    }

    public static String getHeadLogoId() {
        return userInfo == null ? null : userInfo.getHeadLogoId();
    }

    public static String getTmpUserLogo() {
        return userInfo == null ? null : userInfo.getTmpUserLogo();
    }

    public static String getTmpUserName() {
        return userInfo == null ? null : userInfo.getTmpUserName();
    }

    public static void setXiaomiPushToken(String token) {
        xiaomiPushToken = token;
    }

    public static String getXiaomiPushToken() {
        return xiaomiPushToken;
    }

    public static void setLoginType(Type type) {
        loginType = type;
        SharedPreferences sp = Application.getContext().getSharedPreferences("session", Context.MODE_APPEND);
        sp.edit().putInt("loginType", type.ordinal()).commit();
    }

    /**
     * Example: after a restart loginType is UNKNOWN, so a stored 1 is read back and maps to PHONE.
     * A stored 0, or no stored value, stays UNKNOWN and is re-read on every call.
     */
    public static Type getLoginType(Context context) {
        if (loginType == null || loginType == Type.UNKNOWN) {
            SharedPreferences sp = context.getSharedPreferences("session", Context.MODE_APPEND);
            int index = sp.getInt("loginType", Type.UNKNOWN.ordinal());
            loginType = Type.values()[index];
        }
        return loginType;
    }

    public static void setLastShopId(String shopId) {
        lastShopId = shopId;
    }

    public static String getLastShopId() {
        return lastShopId;
    }

    public static void initLoginInfo(final Context context, final Callback<String> cb) {
        User.selfInfo(context, false, new Callback<UserSelfInfoModel>() {
            @Override
            public void onCompleted(UserSelfInfoModel object) {
                Login.setUserInfo(object);
                cb.onCompleted(null);
            }

            @Override
            public void onException(Callback.ErrorType type, String error) {
                cb.onException(type, error);
            }
        });
    }

    public static void login(final Context context, String phone, String password, final Callback<String> cb) {
        PhoneAccount.login(context, phone, password, new Callback<PhoneAccountModel>() {
            @Override
            public void onCompleted(PhoneAccountModel object) {
                // Builds the profile from the phone account reply. No logo is copied into it, and
                // that affects the completed check in setUserInfo.
                UserSelfInfoModel info = new UserSelfInfoModel();
                info.setName(object.getName());
                info.setPassword(object.getPassword());
                info.setId(object.getId());
                info.setLogoThumb(object.getLogoThumb());
                info.setHeadLogoId(object.getHeadLogoId());
                setUserInfo(info);
                setLoginType(Type.PHONE);

                // The Session id and the isLogin flag are set before cb, so requests made from the
                // callback already carry the user id.
                loginInternal(context, object.getId());
                cb.onCompleted(null);
            }

            @Override
            public void onException(Callback.ErrorType type, String error) {
                cb.onException(type, error);
            }
        });
    }

    /**
     * Local state is cleared only after the server logout succeeds; on an error nothing local
     * changes.
     */
    public static void logout(final Context context, final Callback<String> cb) {
        PhoneAccount.logout(context, new Callback<String>() {
            @Override
            public void onCompleted(String object) {
                logoutInternal();
                cb.onCompleted(object);
            }

            @Override
            public void onException(Callback.ErrorType type, String error) {
                cb.onException(type, error);
            }
        });
    }

    static void loginInternal(Context context, String userId) {
        Session.setId(userId);
        setHasLogin(true);
    }

    /**
     * Resets the profile, login type, self-info cache, last place, Session id and cookie, and both
     * persisted flags. lastShopId and the push token are left as they are.
     */
    static void logoutInternal() {
        userInfo = null;
        loginType = Type.UNKNOWN;
        UserSelfInfoCache.clear();
        Version31.clearLastPlace();
        Session.setId(null);
        Session.setCookie(null);
        setHasLogin(false);
        setIsUserInfoCompleted(false);
    }

    /**
     * Clears only the last-place and follows caches and leaves the login state untouched.
     */
    public static void clearCache(Context context) {
        LastPlaceCache.clear();
        FollowsCache.clear();
    }

    /**
     * For requests made with HttpURLConnection outside HttpClient: sets the same user agent and
     * the current session cookie on the connection.
     */
    public static void setHttpHeader(HttpURLConnection con) {
        con.setRequestProperty("User-Agent", HttpClient.getUserAgent());
        con.setRequestProperty("Cookie", Session.getCookie());
    }
}
