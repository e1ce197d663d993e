/*
 * Runs QQ login and logout through the Tencent SDK and keeps the resulting token in the shared
 * QQAccessTokenModel instance. login creates the SDK object on first use and starts the SDK login.
 * It then checks that the reply has an access token, expiry and openid, copies them into both the
 * SDK object and the model, calls store(), and only then notifies the caller. logout signs out of
 * the SDK object if one exists, clears the model, and reports success right away.
 */
package cn.alveria.library.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.alveria.library.model.QQAccessTokenModel;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class QQAccount {
    private static final String APP_ID = "YOUR_QQ_APP_ID";
    private static final String SCOPE = "get_user_info,get_simple_userinfo";
    /**
     * Shared by login and logout. It stays null until the first login, so a logout before any
     * login skips the SDK call.
     */
    private static Tencent mTencent = null;


    /**
     * QQ登录获取openid, access_token, expires_in
     *
     * @param context
     * @param cb
     */
    public static void login(Activity context, final Callback<QQAccessTokenModel> cb) {
        if (mTencent == null) {
            // Created once and reused by later logins.
            mTencent = Tencent.createInstance(APP_ID, context);
        }
        mTencent.login(context, SCOPE, new IUiListener() {

            @Override
            public void onCancel() {
                // A user cancel is reported as ERROR_LOGIC, the same kind used for real failures.
                // Only the message tells them apart.
                cb.onException(Callback.ErrorType.ERROR_LOGIC, "登录取消");
            }

            @Override
            public void onComplete(Object response) {
                if (response == null) {
                    cb.onException(Callback.ErrorType.ERROR_LOGIC, "登录失败");
                    return;
                }
                JSONObject jsonResponse = (JSONObject) response;
                // An empty JSON object counts as a failed login.
                if (null != jsonResponse && jsonResponse.length() == 0) {
                    cb.onException(Callback.ErrorType.ERROR_LOGIC, "登录失败");
                    return;
                }

                try {
                    // getString throws JSONException when any of the three keys is missing. The
                    // catch below reports that as a failed login.
                    String accessToken = jsonResponse.getString("access_token");
                    String expiresIn = jsonResponse.getString("expires_in");
                    String openId = jsonResponse.getString("openid");

                    // Present but empty values are also rejected, so the model is never filled
                    // with a blank token.
                    if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(expiresIn) || TextUtils.isEmpty(openId)) {
                        cb.onException(Callback.ErrorType.ERROR_LOGIC, "登录失败");
                        return;
                    }

                    // Giving the token and openid to the SDK object lets later SDK calls on
                    // mTencent use this session.
                    mTencent.setAccessToken(accessToken, expiresIn);
                    mTencent.setOpenId(openId);

                    // store() runs before onCompleted, so the callback gets the same shared
                    // instance that was just saved.
                    QQAccessTokenModel QQAccessToken = QQAccessTokenModel.getInstance();
                    QQAccessToken.setUid(openId);
                    QQAccessToken.setExpiresIn(expiresIn);
                    QQAccessToken.setAccessToken(accessToken);
                    QQAccessToken.store();

                    cb.onCompleted(QQAccessToken);
                } catch (JSONException e) {
                    cb.onException(Callback.ErrorType.ERROR_LOGIC, "登录失败");
                }
            }

            @Override
            public void onError(UiError arg0) {
                // The UiError details are dropped, and the caller only gets the generic failure
                // message.
                cb.onException(Callback.ErrorType.ERROR_LOGIC, "登录失败");
            }
        });
    }

    /**
     * QQ登出
     *
     * @param context
     */
    public static void logout(Context context, final Callback<String> cb) {
        if (mTencent != null) {
            mTencent.logout(context);
        }

        QQAccessTokenModel QQAccessToken = QQAccessTokenModel.getInstance();
        // The model is cleared even when no SDK object was ever created.
        QQAccessToken.clear();

        // Runs synchronously on the caller's thread with a null result. No server request is made.
        cb.onCompleted(null);
    }
}
