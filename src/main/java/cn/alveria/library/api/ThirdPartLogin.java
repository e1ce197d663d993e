/*
 * Signs the user in, signs them out, binds accounts and unbinds them through three outside
 * providers, with the Type value choosing the provider. Login and bind first look for a cached
 * token in the provider's token model singleton. If that token is not usable, the provider's own
 * login flow runs first and its token is used instead. The token and its ssoHash then go to
 * ThirdPartAccount. A successful login fills the shared Login state before the caller's callback
 * runs. Every failure is passed to the caller's callback unchanged, with the same ErrorType and
 * message.
 */
package cn.alveria.library.api;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.alveria.library.common.HashHelper;
import cn.alveria.library.model.QQAccessTokenModel;
import cn.alveria.library.model.QQAccountInfoModel;
import cn.alveria.library.model.UserSelfInfoModel;
import cn.alveria.library.model.WeiXinAccessTokenModel;
import cn.alveria.library.model.WeiXinAccountInfoModel;
import cn.alveria.library.model.WeiboAccessTokenModel;
import cn.alveria.library.model.WeiboAccountInfoModel;

/**
 * Stateless facade of static methods; all session state lives in Login and in the token model
 * singletons.
 */
public class ThirdPartLogin {

    public static final String TAG = "ThridPartLogin";

    /**
     * Selects the provider in login, logout, bind, unbind and hasClient; each switch handles all
     * three values, so none has a default branch.
     */
    public static enum Type {
        QQ, WEIBO, WEIXIN
    }

    /**
     * Sends the login to the provider's two-step flow; the Boolean delivered to cb comes from
     * needSignUp on the server's account info. A null type throws NullPointerException from the
     * switch.
     */
    public static void login(final Activity context, Type type, final Callback<Boolean> cb) {
        switch (type) {
            case QQ:
                qqLogin(context, cb);
                break;
            case WEIBO:
                wbLogin(context, cb);
                break;
            case WEIXIN:
                wxLogin(context, cb);
                break;
        }
    }

    /**
     * First step for QQ: reuse the cached token if isQQTokenValid accepts it, otherwise run
     * QQAccount.login and continue with the token it returns.
     */
    private static void qqLogin(final Activity context, final Callback<Boolean> cb) {
        QQAccessTokenModel data = QQAccessTokenModel.getInstance();
        if (isQQTokenValid(data)) {
            qqLogin(context, data, cb);
        } else {
            QQAccount.login(context, new Callback<QQAccessTokenModel>() {
                @Override
                public void onCompleted(QQAccessTokenModel result) {
                    // Passes the freshly obtained token to the same second step, so the
                    // cached-token path and the fresh-login path finish the same way.
                    qqLogin(context, result, cb);
                }
                @Override
                public void onException(ErrorType type, String error) {
                    cb.onException(type, error);
                }
            });
        }
    }

    /**
     * Treats a token as usable only when it is non-null and both uid and access token are
     * non-empty; expiry is not checked here.
     */
    private static boolean isQQTokenValid(QQAccessTokenModel data) {
        return data != null
                && !TextUtils.isEmpty(data.getUid())
                && !TextUtils.isEmpty(data.getAccessToken());
    }

    /**
     * Second step for QQ: sends expiry, uid, access token and a hash of uid plus token to the
     * server, then turns the returned account info into the local session.
     */
    private static void qqLogin(final Context context, final QQAccessTokenModel data,
            final Callback<Boolean> cb) {
        ThirdPartAccount.qqAuth(
                context,
                data.getExpiresIn(),
                data.getUid(),
                data.getAccessToken(),
                HashHelper.ssoHash(data.getUid(), data.getAccessToken()),
                new Callback<QQAccountInfoModel>() {
                    @Override
                    public void onCompleted(final QQAccountInfoModel object) {
                        // Copies the server's account fields into a new UserSelfInfoModel, which
                        // then becomes the current user in Login.
                        final UserSelfInfoModel userInfo = new UserSelfInfoModel();
                        userInfo.setName(object.getName());
                        userInfo.setPassword(object.getPassword());
                        userInfo.setId(object.getId());
                        userInfo.setLogoThumb(object.getLogoThumb());
                        userInfo.setTmpUserLogo(object.getTmpUserLogo());
                        userInfo.setTmpUserName(object.getTmpUserName());
                        Login.setUserInfo(userInfo);

                        // The login type is recorded so that later code can tell which provider
                        // the session came from.
                        Login.setLoginType(Login.Type.QQ);

                        // Called only after user info and type are stored, so loginInternal sees
                        // the complete session.
                        Login.loginInternal(context, object.getId());

                        // The caller is told last, so Login state is already set by the time its
                        // onCompleted runs; true means the account still needs sign-up.
                        cb.onCompleted(object.needSignUp());
                    }

                    @Override
                    public void onException(ErrorType type, String error) {
                        // The server error reaches the caller unchanged, and in that case Login
                        // state is left as it was.
                        cb.onException(type, error);
                    }
                });

    }

    /**
     * Weibo counterpart of qqLogin: cached token if valid, otherwise WeiboAccount.login, then the
     * server step.
     */
    private static void wbLogin(final Activity context, final Callback<Boolean> cb) {
        WeiboAccessTokenModel data = WeiboAccessTokenModel.getInstance();
        if (isWbTokenValid(data)) {
            wbLogin(context, data, cb);
        } else {
            WeiboAccount.login(context, new Callback<WeiboAccessTokenModel>() {
                @Override
                public void onCompleted(WeiboAccessTokenModel result) {
                    wbLogin(context, result, cb);
                }
                @Override
                public void onException(ErrorType type, String error) {
                    cb.onException(type, error);
                }
            });
        }
    }

    /**
     * Same rule as the QQ check: non-null, with a non-empty uid and a non-empty access token.
     */
    private static boolean isWbTokenValid(WeiboAccessTokenModel data) {
        return data != null
                && !TextUtils.isEmpty(data.getUid())
                && !TextUtils.isEmpty(data.getAccessToken());
    }

    /**
     * Sends the Weibo token to ThirdPartAccount.weiboAuth and on success fills Login with type
     * WEIBO, in the same order as the QQ path.
     */
    private static void wbLogin(final Activity context, final WeiboAccessTokenModel model,
            final Callback<Boolean> cb) {
        ThirdPartAccount.weiboAuth(context,
                model.getExpiresIn(),
                model.getExpiresIn(),
                model.getUid(),
                model.getAccessToken(),
                HashHelper.ssoHash(model.getUid(), model.getAccessToken()),
                new Callback<WeiboAccountInfoModel>() {

                    @Override
                    public void onCompleted(final WeiboAccountInfoModel object) {
                        final UserSelfInfoModel userInfo = new UserSelfInfoModel();
                        userInfo.setName(object.getName());
                        userInfo.setPassword(object.getPassword());
                        userInfo.setId(object.getId());
                        userInfo.setLogoThumb(object.getLogoThumb());
                        userInfo.setTmpUserLogo(object.getTmpUserLogo());
                        userInfo.setTmpUserName(object.getTmpUserName());
                        Login.setUserInfo(userInfo);

                        Login.setLoginType(Login.Type.WEIBO);

                        Login.loginInternal(context, object.getId());

                        cb.onCompleted(object.needSignUp());
                    }

                    @Override
                    public void onException(ErrorType type, String error) {
                        cb.onException(type, error);
                    }
                });

    }

    /**
     * WeiXin counterpart of qqLogin; this provider identifies the user by openid rather than uid.
     */
    private static void wxLogin(final Activity context, final Callback<Boolean> cb) {
        WeiXinAccessTokenModel data = WeiXinAccessTokenModel.getInstance();
        if (isWxTokenValid(data)) {
            wxLogin(context, data, cb);
        } else {
            WeiXinAccount.login(context, new Callback<WeiXinAccessTokenModel>() {
                @Override
                public void onCompleted(WeiXinAccessTokenModel result) {
                    wxLogin(context, result, cb);
                }
                @Override
                public void onException(ErrorType type, String error) {
                    cb.onException(type, error);
                }
            });
        }
    }

    /**
     * A WeiXin token counts as usable only when it is non-null and both openid and access token
     * are non-empty.
     */
    private static boolean isWxTokenValid(WeiXinAccessTokenModel data) {
        return data != null
                && !TextUtils.isEmpty(data.getOpenid())
                && !TextUtils.isEmpty(data.getAccessToken());
    }

    private static void wxLogin(final Activity context, final WeiXinAccessTokenModel data,
            final Callback<Boolean> cb) {
        // Expiry is turned into a String by concatenation here, while the QQ and Weibo calls pass
        // getExpiresIn as it comes.
        ThirdPartAccount.weixinAuth(context,
                data.getExpiresIn() + "",
                data.getOpenid(),
                data.getAccessToken(),
                HashHelper.ssoHash(data.getOpenid(), data.getAccessToken()),
                new Callback<WeiXinAccountInfoModel>() {

                    @Override
                    public void onCompleted(final WeiXinAccountInfoModel object) {
                        final UserSelfInfoModel userInfo = new UserSelfInfoModel();
                        userInfo.setName(object.getName());
                        userInfo.setPassword(object.getPassword());
                        userInfo.setId(object.getId());
                        userInfo.setLogoThumb(object.getLogoThumb());
                        userInfo.setTmpUserLogo(object.getTmpUserLogo());
                        userInfo.setTmpUserName(object.getTmpUserName());
                        Login.setUserInfo(userInfo);

                        Login.setLoginType(Login.Type.WEIXIN);

                        Login.loginInternal(context, object.getId());

                        cb.onCompleted(object.needSignUp());
                    }

                    @Override
                    public void onException(ErrorType type, String error) {
                        cb.onException(type, error);
                    }
                });

    }

    /**
     * Signs out of the chosen provider first; the local session is cleared only when that
     * succeeds.
     */
    public static void logout(Context context, Type type, Callback<String> cb) {
        switch (type) {
            case QQ:
                qqLogout(context, cb);
                break;
            case WEIBO:
                wbLogout(context, cb);
                break;
            case WEIXIN:
                wxLogout(context, cb);
                break;
        }
    }

    private static void qqLogout(Context context, final Callback<String> cb) {
        QQAccount.logout(context, new Callback<String>() {
            @Override
            public void onCompleted(String object) {
                // Clears the local Login state before passing the provider's result string to the
                // caller.
                Login.logoutInternal();

                cb.onCompleted(object);
            }

            @Override
            public void onException(ErrorType type, String error) {
                // On failure logoutInternal is not called, so the local session stays signed in.
                cb.onException(type, error);
            }
        });
    }

    private static void wbLogout(Context context, final Callback<String> cb) {
        WeiboAccount.logout(context, new Callback<String>() {
            @Override
            public void onCompleted(String object) {
                Login.logoutInternal();

                cb.onCompleted(object);
            }

            @Override
            public void onException(ErrorType type, String error) {
                cb.onException(type, error);
            }
        });
    }

    private static void wxLogout(Context context, final Callback<String> cb) {
        WeiXinAccount.logout(context, new Callback<String>() {
            @Override
            public void onCompleted(String object) {
                Login.logoutInternal();

                cb.onCompleted(object);
            }

            @Override
            public void onException(ErrorType type, String error) {
                cb.onException(type, error);
            }
        });
    }

    /**
     * Links a provider account to the current user; it gets a token the same way login does, but
     * never touches Login state.
     */
    public static void bind(Activity context, Type type, Callback<String> cb) {
        switch (type) {
            case QQ:
                qqBind(context, cb);
                break;
            case WEIBO:
                wbBind(context, cb);
                break;
            case WEIXIN:
                wxBind(context, cb);
                break;
        }
    }

    /**
     * Same token choice as qqLogin (cached if valid, fresh login otherwise) before the bind
     * request.
     */
    private static void qqBind(final Activity context, final Callback<String> cb) {
        QQAccessTokenModel data = QQAccessTokenModel.getInstance();
        if (isQQTokenValid(data)) {
            qqBind(context, data, cb);
        } else {
            QQAccount.login(context, new Callback<QQAccessTokenModel>() {
                @Override
                public void onCompleted(QQAccessTokenModel result) {
                    qqBind(context, result, cb);
                }
                @Override
                public void onException(ErrorType type, String error) {
                    cb.onException(type, error);
                }
            });
        }
    }

    /**
     * Sends the QQ token and its hash to ThirdPartAccount.qqBind; the returned account info is
     * discarded.
     */
    private static void qqBind(final Activity context, final QQAccessTokenModel data,
            final Callback<String> cb) {

        ThirdPartAccount.qqBind(
                context,
                data.getExpiresIn(),
                data.getUid(),
                data.getAccessToken(),
                HashHelper.ssoHash(data.getUid(), data.getAccessToken()),
                new Callback<QQAccountInfoModel>() {

                    @Override
                    public void onCompleted(QQAccountInfoModel object) {
                        // Success is reported with a null string, so callers must not expect any
                        // payload.
                        cb.onCompleted(null);
                    }

                    @Override
                    public void onException(ErrorType type, String error) {
                        cb.onException(type, error);
                    }
                });
    }

    /**
     * Weibo bind: cached or freshly obtained token, then ThirdPartAccount.weiboBind.
     */
    private static void wbBind(final Activity context, final Callback<String> cb) {
        WeiboAccessTokenModel data = WeiboAccessTokenModel.getInstance();
        if (isWbTokenValid(data)) {
            wbBind(context, data, cb);
        } else {
            WeiboAccount.login(context, new Callback<WeiboAccessTokenModel>() {
                @Override
                public void onCompleted(WeiboAccessTokenModel result) {
                    wbBind(context, result, cb);
                }
                @Override
                public void onException(ErrorType type, String error) {
                    cb.onException(type, error);
                }
            });
        }
    }

    private static void wbBind(final Activity context, final WeiboAccessTokenModel data,
            final Callback<String> cb) {
        ThirdPartAccount.weiboBind(context,
                data.getExpiresIn(),
                data.getExpiresIn(),
                data.getUid(),
                data.getAccessToken(),
                HashHelper.ssoHash(data.getUid(), data.getAccessToken()),
                new Callback<WeiboAccountInfoModel>() {
                    @Override
                    public void onCompleted(
                            WeiboAccountInfoModel object) {
                        cb.onCompleted(null);
                    }

                    @Override
                    public void onException(ErrorType type, String error) {
                        cb.onException(type, error);
                    }
                });
    }

    /**
     * WeiXin bind: cached or freshly obtained token, then ThirdPartAccount.weixinBind, with expiry
     * sent as a String.
     */
    private static void wxBind(final Activity context, final Callback<String> cb) {
        WeiXinAccessTokenModel data = WeiXinAccessTokenModel.getInstance();
        if (isWxTokenValid(data)) {
            wxBind(context, data, cb);
        } else {
            WeiXinAccount.login(context, new Callback<WeiXinAccessTokenModel>() {
                @Override
                public void onCompleted(WeiXinAccessTokenModel result) {
                    wxBind(context, result, cb);
                }
                @Override
                public void onException(ErrorType type, String error) {
                    cb.onException(type, error);
                }
            });
        }
    }

    private static void wxBind(final Activity context, final WeiXinAccessTokenModel data,
            final Callback<String> cb) {
        ThirdPartAccount.weixinBind(context,
                data.getExpiresIn() + "",
                data.getOpenid(),
                data.getAccessToken(),
                HashHelper.ssoHash(data.getOpenid(), data.getAccessToken()),
                new Callback<WeiXinAccountInfoModel>() {

                    @Override
                    public void onCompleted(WeiXinAccountInfoModel object) {
                        cb.onCompleted(null);
                    }

                    @Override
                    public void onException(ErrorType type, String error) {
                        cb.onException(type, error);
                    }
                });
    }

    /**
     * Unbinds using only the identifier in the cached token model; no provider login flow is
     * started, and the result goes straight to cb.
     */
    public static void unbind(Context context, Type type, Callback<String> cb) {
        switch (type) {
            case QQ:
                qqUnind(context, cb);
                break;
            case WEIBO:
                wbUnind(context, cb);
                break;
            case WEIXIN:
                wxUnbind(context, cb);
                break;
        }
    }

    /**
     * Reads the uid from the QQ token singleton without a validity check and passes cb through to
     * ThirdPartAccount.qqUnbind.
     */
    private static void qqUnind(Context context, Callback<String> cb) {
        QQAccessTokenModel data = QQAccessTokenModel.getInstance();
        ThirdPartAccount.qqUnbind(context, data.getUid(), cb);
    }

    private static void wbUnind(Context context, Callback<String> cb) {
        WeiboAccessTokenModel data = WeiboAccessTokenModel.getInstance();
        ThirdPartAccount.weiboUnbind(context, data.getUid(), cb);
    }

    /**
     * Uses openid rather than uid, matching how WeiXin tokens are checked and sent elsewhere.
     */
    private static void wxUnbind(Context context, Callback<String> cb) {
        WeiXinAccessTokenModel data = WeiXinAccessTokenModel.getInstance();
        ThirdPartAccount.weixinUnbind(context, data.getOpenid(), cb);
    }

    /**
     * Reports whether the provider's client app is installed, by looking up its package name;
     * false is kept if the switch matches nothing.
     */
    public static boolean hasClient(Context context, Type type) {
        boolean result = false;
        switch (type) {
            case QQ:
                result = isAppInstalled(context, "com.tencent.mobileqq");
                break;
            case WEIBO:
                result = isAppInstalled(context, "com.sina.weibo");
                break;
            case WEIXIN:
                result = isAppInstalled(context, "com.tencent.mm");
                break;
        }
        return result;
    }

    /**
     * Any installed version counts; flag 0 asks for no extra package details.
     */
    private static boolean isAppInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent; the empty
            // catch leaves packageInfo null, so the method returns false.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return packageInfo != null;
    }

}
