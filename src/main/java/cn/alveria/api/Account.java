/*
 * Wraps the library login, registration and profile APIs behind one singleton, turning each
 * library Callback into this class's Callback or CompleteUserInfoCallback and mapping library
 * error types through parseError. Each successful login saves the last user and login type to the
 * "app" SharedPreferences, updates the HTTP user agent, then logs into XMPPChat before notifying
 * the caller. The fields lastLoginType and lastLoginUser cache those preferences in memory;
 * clearing them forces the next read back to storage. Third-party and phone logins end by deciding
 * whether the user must still set a name and logo.
 */
package cn.alveria.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.alveria.library.api.Login;
import cn.alveria.library.api.PhoneAccount;
import cn.alveria.library.api.ThirdPartLogin;
import cn.alveria.library.api.User;
import cn.alveria.library.api.UserLogos;
import cn.alveria.library.api.XMPPChat;
import cn.alveria.library.common.HttpClient;
import cn.alveria.library.model.PhoneAccountRegisterModel;
import cn.alveria.library.model.UserInfoSetModel;
import cn.alveria.library.model.UserSelfInfoModel;

public class Account {

    /**
     * Created eagerly, so every caller of getInstance shares the same cached last-login fields.
     */
    private static Account instance = new Account();

    public static Account getInstance() {
        return instance;
    }

    /**
     * Listener for steps that only succeed or fail; message comes straight from the library and
     * can be null, as with NO_CLIENT.
     */
    public interface Callback {

        void onSucceed();

        void onFailed(Error error, String message);
    }

    /**
     * Listener for logins that end by deciding whether the user still needs to set a name and
     * logo; needCompleteUserInfo(false) means the account is ready to use.
     */
    public interface CompleteUserInfoCallback {

        void needCompleteUserInfo(boolean needComplete);

        void onFailed(Error error, String message);
    }

    /**
     * NO_CLIENT marks a missing WeiXin or QQ client; FAILED is the fallback for every library
     * error type that parseError does not list.
     */
    public enum Error {
        NETWORK_ERROR,
        SERVER_ERROR,
        NO_CLIENT,
        FAILED,
    }

    // Numbers starting with "000" are accepted regardless of their length.
    public static boolean isPhoneValid(String phone) {
        // A null or empty phone stays invalid; otherwise "0001" passes through the prefix rule and
        // "13912345678" (11 characters) through the length rule, while "1391234" fails.
        boolean valid = false;
        if (!TextUtils.isEmpty(phone)) {
            if (phone.startsWith("000")) {
                valid = true;
            } else if (phone.length() >= 11) {
                valid = true;
            }
        }
        return valid;
    }

    public static boolean isPasswordVaild(String password) {
        // Only length is checked: "abcd" passes, while "abc" and null fail.
        return !TextUtils.isEmpty(password) && password.length()>=4;
    }

    private Account() {
    }

    public boolean hasLogin() {
        return Login.hasLogin();
    }

    /**
     * Only phone logins are checked against the server; any other type reports false at once
     * without a request. For phone logins the fetched profile is stored in Login and the XMPPChat
     * login is started before the verdict, so chat is set up even when the user is sent on to
     * complete their info.
     */
    public void needCompleteUserInfo(final Context context, final CompleteUserInfoCallback cb) {
        if (Login.getLoginType(context) != Login.Type.PHONE) {
            cb.needCompleteUserInfo(false);
        } else {
            User.selfInfo(context, false, new cn.alveria.library.api.Callback<UserSelfInfoModel>() {
                @Override
                public void onCompleted(UserSelfInfoModel object) {
                    Login.setUserInfo(object);
                    XMPPChat.instance().login(Login.getUserId(), Login.getPassword());
                    cb.needCompleteUserInfo(!isUserInfoCompleted(object));
                }

                @Override
                public void onException(cn.alveria.library.api.Callback.ErrorType errorType, String message) {
                    cb.onFailed(parseError(errorType), message);
                }

                // Complete means both name and logo are non-empty; a profile with a name but no
                // logo still needs completing.
                private boolean isUserInfoCompleted(UserSelfInfoModel userSelfInfoModel) {
                    return !TextUtils.isEmpty(userSelfInfoModel.getName()) && !TextUtils.isEmpty(userSelfInfoModel.getLogo());
                }
            });
        }
    }

    public boolean hasLastLoginInfo(Context context) {
        // True when a phone number is cached or stored; third-party logins save an empty name,
        // which leaves an earlier stored number in place, and after clearLastLoginInfo the stored
        // "" counts as no info.
        return !TextUtils.isEmpty(getLoginUserInfo(context));
    }

    public boolean isLastLoginTypeIsPhone(Context context) {
        // The cached type is re-read when it is null after a clear or still UNKNOWN, so an UNKNOWN
        // value is looked up again on every call. The stored ordinal indexes Login.Type.values(),
        // so the enum order must stay stable or a saved type reads back as a different one.
        if (lastLoginType == null || lastLoginType == Login.Type.UNKNOWN) {
            int ordinal = context.getSharedPreferences("app", Context.MODE_APPEND).getInt("last_login_type", Login.Type.UNKNOWN.ordinal());
            lastLoginType = Login.Type.values()[ordinal];
        }
        return lastLoginType == Login.Type.PHONE;
    }

    public String getLastLoginUserName(Context context) {
        return getLoginUserInfo(context);
    }

    public void clearLastLoginInfo(Context context) {
        clearLoginUserInfo(context);
    }


    /**
     * UNKNOWN at start makes the first isLastLoginTypeIsPhone call read preferences.
     */
    private Login.Type lastLoginType = Login.Type.UNKNOWN;
    /**
     * In-memory copy of the stored "last_user"; null or empty means it is reloaded on the next
     * read.
     */
    private String lastLoginUser = null;

    /**
     * Runs only inside login success callbacks. An empty userName, as third-party logins pass,
     * leaves the stored "last_user" unchanged while the type is always replaced. commit writes
     * synchronously, then the user agent gets "-" plus the user id, e.g. "-42" for id 42.
     */
    private void saveLoginUserInfo(Context context,String userName, Login.Type loginType) {
        lastLoginType = loginType;
        lastLoginUser = userName;
        SharedPreferences.Editor editor = context.getSharedPreferences("app", Context.MODE_APPEND).edit();
        if(!TextUtils.isEmpty(userName)) {
            editor.putString("last_user",userName);
        }
        editor.putInt("last_login_type",loginType.ordinal());
        editor.commit();

        HttpClient.setUserAgentExtension("-" + Login.getUserId());
    }

    private void clearLoginUserInfo(Context context) {
        // Null rather than UNKNOWN also makes isLastLoginTypeIsPhone reload, where it then reads
        // the UNKNOWN written below.
        lastLoginType = null;
        lastLoginUser = null;
        context.getSharedPreferences("app", Context.MODE_APPEND).edit().
                putString("last_user","").
                putInt("last_login_type", Login.Type.UNKNOWN.ordinal()).
                commit();
    }

    private String getLoginUserInfo(Context context) {
        // A null or empty cache falls back to preferences, which return null if the key was never
        // written.
        if(TextUtils.isEmpty(lastLoginUser)) {
            lastLoginUser = context.getSharedPreferences("app", Context.MODE_APPEND).getString("last_user",null);
        }
        return lastLoginUser;
    }

    public void loginByPhone(final Context context,final String phone, String password, final Callback cb) {
        // On success the order is save login info, start the XMPPChat login, then cb.onSucceed, so
        // the caller hears of success only after chat login has begun.
        Login.login(context, phone, password, new cn.alveria.library.api.Callback<String>() {
            @Override
            public void onCompleted(String object) {
                saveLoginUserInfo(context,phone, Login.Type.PHONE);
                XMPPChat.instance().login(Login.getUserId(), Login.getPassword());
                cb.onSucceed();
            }

            @Override
            public void onException(cn.alveria.library.api.Callback.ErrorType errorType, String message) {
                cb.onFailed(parseError(errorType), message);
            }
        });
    }

    public void loginByWeiXin(final Activity context, final CompleteUserInfoCallback cb) {
        // A missing WeiXin client fails with NO_CLIENT and a null message without starting the
        // login.
        if (!ThirdPartLogin.hasClient(context, ThirdPartLogin.Type.WEIXIN)) {
            cb.onFailed(Error.NO_CLIENT, null);
        } else {
            ThirdPartLogin.login(context, ThirdPartLogin.Type.WEIXIN, new cn.alveria.library.api.Callback<Boolean>() {
                @Override
                public void onCompleted(Boolean needSignUp) {
                    saveLoginUserInfo(context,"", Login.Type.WEIXIN);
                    XMPPChat.instance().login(Login.getUserId(), Login.getPassword());
                    // A new sign-up whose temporary logo or name is missing needs completion
                    // without another request; a new user with both, or any returning user, is
                    // checked by needCompleteUserInfo instead.
                    if (needSignUp && (TextUtils.isEmpty(Login.getTmpUserLogo()) || TextUtils.isEmpty(Login.getTmpUserName()))) {
                        cb.needCompleteUserInfo(true);
                    } else {
                        Account.getInstance().needCompleteUserInfo(context, cb);
                    }
                }

                @Override
                public void onException(cn.alveria.library.api.Callback.ErrorType errorType, String message) {
                    cb.onFailed(parseError(errorType), message);
                }
            });
        }
    }

    public void loginByQq(final Activity context, final CompleteUserInfoCallback cb) {
        // Same flow as loginByWeiXin, using the QQ client.
        if (!ThirdPartLogin.hasClient(context, ThirdPartLogin.Type.QQ)) {
            cb.onFailed(Error.NO_CLIENT, null);
        } else {
            ThirdPartLogin.login(context, ThirdPartLogin.Type.QQ, new cn.alveria.library.api.Callback<Boolean>() {
                @Override
                public void onCompleted(Boolean needSignUp) {
                    saveLoginUserInfo(context,"", Login.Type.QQ);
                    XMPPChat.instance().login(Login.getUserId(), Login.getPassword());
                    if (needSignUp && (TextUtils.isEmpty(Login.getTmpUserLogo()) || TextUtils.isEmpty(Login.getTmpUserName()))) {
                        cb.needCompleteUserInfo(true);
                    } else {
                        Account.getInstance().needCompleteUserInfo(context, cb);
                    }
                }

                @Override
                public void onException(cn.alveria.library.api.Callback.ErrorType errorType, String message) {
                    cb.onFailed(parseError(errorType), message);
                }
            });
        }
    }

    public void loginByWeiBo(final Activity context, final CompleteUserInfoCallback cb) {
        // No client check runs first, so NO_CLIENT is never reported here; otherwise the flow
        // matches loginByWeiXin.
        ThirdPartLogin.login(context, ThirdPartLogin.Type.WEIBO, new cn.alveria.library.api.Callback<Boolean>() {
            @Override
            public void onCompleted(Boolean needSignUp) {
                saveLoginUserInfo(context,"", Login.Type.WEIBO);
                XMPPChat.instance().login(Login.getUserId(), Login.getPassword());
                if (needSignUp && (TextUtils.isEmpty(Login.getTmpUserLogo()) || TextUtils.isEmpty(Login.getTmpUserName()))) {
                    cb.needCompleteUserInfo(true);
                } else {
                    Account.getInstance().needCompleteUserInfo(context, cb);
                }
            }

            @Override
            public void onException(cn.alveria.library.api.Callback.ErrorType errorType, String message) {
                cb.onFailed(parseError(errorType), message);
            }
        });
    }

    public void registerByPhone(final Context context, final String phone, final String password, String code, final Callback cb) {
        // PhoneAccount.register takes the code before the password, the reverse of this method's
        // order. A successful registration goes straight into loginByPhone with the same phone and
        // password, so cb reports the login's outcome rather than the registration's.
        PhoneAccount.register(context, phone, code, password, new cn.alveria.library.api.Callback<PhoneAccountRegisterModel>() {
            @Override
            public void onCompleted(PhoneAccountRegisterModel phoneAccountRegisterModel) {
                loginByPhone(context,phone, password, cb);
            }

            @Override
            public void onException(cn.alveria.library.api.Callback.ErrorType errorType, String message) {
                cb.onFailed(parseError(errorType), message);
            }
        });
    }

    public void getRegisterVerifyCode(Context context, String phone, final Callback cb) {
        // Only requests the code; the response string is dropped and cb just sees success.
        PhoneAccount.getRegisterVerifyCode(context, phone, new cn.alveria.library.api.Callback<String>() {
            @Override
            public void onCompleted(String object) {
                cb.onSucceed();
            }

            @Override
            public void onException(cn.alveria.library.api.Callback.ErrorType errorType, String message) {
                cb.onFailed(parseError(errorType), message);
            }
        });
    }

    public void getForgotPasswordVerifyCode(Context context, String phone, final Callback cb) {
        PhoneAccount.getForgotPasswordVerifyCode(context, phone, new cn.alveria.library.api.Callback<String>() {
            @Override
            public void onCompleted(String object) {
                cb.onSucceed();
            }

            @Override
            public void onException(cn.alveria.library.api.Callback.ErrorType errorType, String message) {
                cb.onFailed(parseError(errorType), message);
            }
        });
    }


    public void forgotPassword(Context context, String phone, String password, String code, final Callback cb) {
        // PhoneAccount.forgotPassword takes the code before the new password, the reverse of this
        // method's parameters.
        PhoneAccount.forgotPassword(context, phone, code, password, new cn.alveria.library.api.Callback<String>() {
            @Override
            public void onCompleted(String object) {
                cb.onSucceed();
            }

            @Override
            public void onException(cn.alveria.library.api.Callback.ErrorType errorType, String message) {
                cb.onFailed(parseError(errorType), message);
            }
        });
    }

    public void verifyCode(Context context, String phone, String code, final Callback cb) {
        // Checks a code without logging in or saving anything.
        PhoneAccount.verifyCode(context, phone, code, new cn.alveria.library.api.Callback<String>() {
            @Override
            public void onCompleted(String object) {
                cb.onSucceed();
            }

            @Override
            public void onException(cn.alveria.library.api.Callback.ErrorType errorType, String message) {
                cb.onFailed(parseError(errorType), message);
            }
        });
    }

    public void completeUserInfo(final Context context, String logoPath, final String nickName, User.Gender gender, final Callback cb) {
        // The logo is uploaded first, and only on success are the nickname and gender set, so most
        // upload failures leave the profile untouched.
        UserLogos.upload(context, logoPath, false, new cn.alveria.library.api.Callback<String>() {
            @Override
            public void onCompleted(String object) {
                User.setInfo(context,nickName, gender,null,null,null,null,null, new cn.alveria.library.api.Callback<UserInfoSetModel>() {
                    @Override
                    public void onCompleted(UserInfoSetModel object) {
                        cb.onSucceed();
                    }

                    @Override
                    public void onException(cn.alveria.library.api.Callback.ErrorType errorType, String message) {
                        cb.onFailed(parseError(errorType),message);
                    }
                });
            }

            @Override
            public void onException(cn.alveria.library.api.Callback.ErrorType e, final String message) {
                // A network failure during upload still tries to set name and gender; that counts
                // as success only if the returned profile already has a logo, e.g. from an earlier
                // upload, otherwise the upload's network error and message are reported. Other
                // upload errors fail right away.
                if(e == cn.alveria.library.api.Callback.ErrorType.ERROR_NETWORK) {
                    User.setInfo(context,nickName, gender,null,null,null,null,null, new cn.alveria.library.api.Callback<UserInfoSetModel>() {
                        @Override
                        public void onCompleted(UserInfoSetModel object) {
                            if(!TextUtils.isEmpty(object.getLogo())) {
                                cb.onSucceed();
                            } else {
                                cb.onFailed(parseError(e),message);
                            }
                        }

                        @Override
                        public void onException(cn.alveria.library.api.Callback.ErrorType errorType, String msg) {
                            cb.onFailed(parseError(errorType),msg);
                        }
                    });
                } else {
                    cb.onFailed(parseError(e),message);
                }
            }
        });
    }

    private Error parseError(cn.alveria.library.api.Callback.ErrorType errorType) {
        Error e = Error.FAILED;
        // ERROR_TIMEOUT also becomes NETWORK_ERROR, so callers can't tell a timeout from a dropped
        // connection; any unlisted type keeps the FAILED default.
        switch (errorType) {
            case ERROR_NETWORK:
                e = Error.NETWORK_ERROR;
                break;
            case ERROR_TIMEOUT:
                e = Error.NETWORK_ERROR;
                break;
            case ERROR_SERVER_500:
                e = Error.SERVER_ERROR;
                break;
            default:
                break;
        }
        return e;
    }

}
