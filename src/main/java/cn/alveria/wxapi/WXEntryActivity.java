/*
 * Runs WeChat sign-in in two passes through this activity. A start with ACTION_AUTH only sends the
 * auth request and closes; any other intent, including WeChat's reply, goes to the SDK, which
 * calls back onReq or onResp. A successful reply starts an asynchronous token exchange after the
 * activity has already finished. The outcome, whether a token or a failure, is therefore delivered
 * only through the login callback that CallbackManager holds at the time the result arrives.
 */
package cn.alveria.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.alveria.data.remote.api.ApiHost;
import cn.alveria.library.api.Callback;
import cn.alveria.library.common.CallbackManager;
import cn.alveria.library.common.HttpClient;
import cn.alveria.library.model.WeiXinAccessTokenModel;

import com.loopj.android.http.RequestParams;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat sign-in: started with the action cn.alveria.action.weixin.auth it asks WeChat for an
 * auth code; WeChat answers to this same activity, the code is exchanged for an access token,
 * which is stored in WeiXinAccessTokenModel and handed to the waiting login callback. A cancel
 * or an error reaches the callback as an exception.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Separates the app's own request from WeChat's return. The check in onCreate calls equals on
     * this constant, so an intent with a null action also takes the handleIntent branch.
     */
    private static final String ACTION_AUTH = "cn.alveria.action.weixin.auth";
    private static final String APP_ID = "YOUR_WEIXIN_APP_ID";
    private static final String APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
    private static final String TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built on every create. onNewIntent uses this field, so it relies on onCreate having run
        // first in the same instance.
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
        if (ACTION_AUTH.equals(getIntent().getAction())) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "alveria_login";
            // When sendReq returns false, the failure is reported at once. In both cases this
            // instance finishes, because WeChat's answer arrives as a new intent, not here.
            if (!api.sendReq(req)) {
                fail(Callback.ErrorType.ERROR_LOGIC, "微信未安装");
            }
            finish();
        } else {
            // The SDK reads WeChat's intent and calls onReq or onResp on this handler.
            api.handleIntent(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that a later getIntent sees the newest one, not the one
        // the activity was created with.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests that WeChat sends into the app are not handled; the screen only closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses that are not auth responses leave the login callback untouched, but the
        // activity still finishes at the end.
        if (!(resp instanceof SendAuth.Resp)) {
            // not a sign-in answer (e.g. a share); the login callback is not involved
        } else if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The only branch that reports nothing now. The token reply arrives after finish()
            // below, which is why it is reported through CallbackManager.
            requestToken(((SendAuth.Resp) resp).code);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            fail(Callback.ErrorType.ERROR_LOGIC, "取消授权");
        } else {
            fail(Callback.ErrorType.ERROR_LOGIC, resp.errStr);
        }
        finish();
    }

    private void requestToken(String code) {
        RequestParams param = new RequestParams();
        param.add("appid", APP_ID);
        param.add("secret", APP_SECRET);
        param.add("code", code);
        param.add("grant_type", "authorization_code");
        HttpClient.get(getApplicationContext(), ApiHost.url(TOKEN_URL), param, new HttpClient.HttpCallback() {
            @Override
            public void onCompleted(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // A reply without access_token counts as a failure. optString gives "" when
                    // errmsg is missing.
                    if (!json.has("access_token")) {
                        fail(Callback.ErrorType.ERROR_LOGIC, json.optString("errmsg"));
                        return;
                    }
                    // The singleton is filled in place. store() runs only after all three fields
                    // are set.
                    WeiXinAccessTokenModel token = WeiXinAccessTokenModel.getInstance();
                    token.setAccessToken(json.getString("access_token"));
                    token.setExpiresIn(json.optString("expires_in"));
                    token.setOpenid(json.optString("openid"));
                    token.store();
                    // The callback is looked up when the reply arrives. If none is registered, the
                    // token is stored but nobody is told.
                    Callback<WeiXinAccessTokenModel> cb = CallbackManager.getInstance().getWXLoginCallback();
                    if (cb != null) {
                        cb.onCompleted(token);
                    }
                } catch (JSONException e) {
                    // The message is null here; only the type tells the callback that parsing
                    // failed.
                    fail(Callback.ErrorType.ERROR_JSON_PARSE, null);
                }
            }

            @Override
            public void onException(Callback.ErrorType type, String error) {
                fail(type, error);
            }
        });
    }

    /**
     * Shared by the sign-in path and the HTTP reply. With no registered callback, the failure goes
     * nowhere.
     */
    private static void fail(Callback.ErrorType type, String error) {
        Callback<WeiXinAccessTokenModel> cb = CallbackManager.getInstance().getWXLoginCallback();
        if (cb != null) {
            cb.onException(type, error);
        }
    }
}
