/*
 * Handles the result of a Sina Weibo authorization. On success it copies the token, the uid and,
 * when valid, the user name from the returned bundle into the shared WbInfo object and persists
 * it. It then opens the target activity with the login parameters. Cancel and error only show a
 * toast on the source activity.
 */
package cn.alveria.weibo.sina;

import android.app.Activity;
import android.os.Bundle;

import cn.alveria.entities.setting.WbInfo;
import cn.alveria.utils.intent.IntentHelper;
import cn.alveria.utils.string.StringHelper;
import cn.alveria.utils.toast.ToastHelper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import java.util.HashMap;
import java.util.Map;

public class AuthListener implements WeiboAuthListener {
    private Oauth2AccessToken accessToken;
    private Activity fromActivity;
    private Class<?> toActivity;
    private String band;

    public AuthListener() {
    }

    /**
     * band is passed on unchanged as the bind parameter of the follow-up activity.
     */
    public AuthListener(Activity fromActivity, Class<?> toActivity, String band) {
        this.fromActivity = fromActivity;
        this.toActivity = toActivity;
        this.band = band;
    }

    @Override
    public void onComplete(Bundle values) {
        String access_token = values.getString("access_token");
        values.getString("expires_in");
        String uid = values.getString("uid");
        String userName = values.getString("userName");
        WbInfo wbinfo = WbInfo.getInstance();
        wbinfo.setToken(access_token);
        wbinfo.setWb_uid(uid);
        // An absent or invalid name leaves any previously stored name in place.
        if (userName != null && StringHelper.isValidate(userName)) {
            wbinfo.setWb_name(userName);
        }
        wbinfo.store();

        // The uid and token are read back from WbInfo after store(), so the next activity receives
        // the values just saved. With no target class, no activity is started.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", 1);
        params.put("opera_type", "sina_oauth");
        params.put("sina_wb_uid", wbinfo.getWb_uid());
        params.put("sina_token", wbinfo.getToken());
        params.put("bind", band);

        if (toActivity != null)
            fromActivity.startActivity(IntentHelper.newIntentWithParams(
                    fromActivity, toActivity, params));
    }

    @Override
    public void onCancel() {
        ToastHelper.showToast(fromActivity, "取消微博登录...");
    }

    @Override
    public void onWeiboException(WeiboException e) {
        ToastHelper.showToast(fromActivity, "微博登录失败(" + e.getMessage() + ")");
    }

}
