package cn.alveria.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.alveria.library.api.Callback;
import cn.alveria.library.common.CallbackManager;
import cn.alveria.library.model.WeiXinAccessTokenModel;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * WeChat sign-in (WXEntryActivity, started by WeiXinAccount.login with the auth action): without
 * a WeChat client the request cannot be sent and the waiting callback hears the error; an answer
 * from WeChat that the user cancelled reaches it as "取消授权", and a share's answer does not reach
 * it. The WeChat SDK's classes carry no stack map frames, so Robolectric instruments them (and so
 * writes the frames).
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryTest {

    private final List<String> errors = new ArrayList<>();
    private final Callback<WeiXinAccessTokenModel> callback = new Callback<WeiXinAccessTokenModel>() {
        @Override
        public void onCompleted(WeiXinAccessTokenModel result) {
            errors.add("completed");
        }

        @Override
        public void onException(ErrorType type, String errorString) {
            errors.add(errorString);
        }
    };

    @Test
    public void withoutWeChatTheSignInFails() {
        CallbackManager.getInstance().setWXLoginCallback(callback);
        // as WeiXinAccount.login starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        intent.setAction("cn.alveria.action.weixin.auth");

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();

        assertEquals(1, errors.size());
        assertEquals("微信未安装", errors.get(0));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void aCancelledAuthorisationReachesTheCallback() {
        CallbackManager.getInstance().setWXLoginCallback(callback);
        // WeChat answers to this activity with an intent of its own
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)).setup().get();

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(resp);

        assertEquals(1, errors.size());
        assertEquals("取消授权", errors.get(0));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void aSuccessfulShareLeavesTheSignInAlone() {
        CallbackManager.getInstance().setWXLoginCallback(callback);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)).setup().get();

        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        entry.onResp(resp);

        assertEquals(0, errors.size());
        assertTrue(entry.isFinishing());
    }
}
