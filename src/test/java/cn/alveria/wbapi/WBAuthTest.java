/*
 * Walks Weibo sign-in from WeiboAccount.login to WBAuthActivity under Robolectric. Login records a
 * start of the sign-in screen, and the test builds that screen from the recorded intent. With no
 * Weibo client present, the screen reports a cancellation as soon as it is set up. Every outcome
 * goes into one list, so the test can check for exactly one error. It also checks that the
 * callback held by CallbackManager was cleared and that the screen finished.
 */
package cn.alveria.wbapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.alveria.library.api.Callback;
import cn.alveria.library.api.WeiboAccount;
import cn.alveria.library.common.CallbackManager;
import cn.alveria.library.model.WeiboAccessTokenModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Weibo sign-in (WBAuthActivity, started by WeiboAccount.login when a post is shared to Weibo):
 * there is no Weibo client, so the sign-in ends as cancelled; the waiting callback hears
 * "取消登录" once and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WBAuthTest {

    @Test
    public void aCancelledSignInReachesTheCallbackAndCloses() {
        List<String> errors = new ArrayList<>();
        // Both methods append to the list, so a completion or a second error would show up as an
        // extra entry.
        Callback<WeiboAccessTokenModel> callback = new Callback<WeiboAccessTokenModel>() {
            @Override
            public void onCompleted(WeiboAccessTokenModel result) {
                errors.add("completed");
            }

            @Override
            public void onException(ErrorType type, String errorString) {
                errors.add(errorString);
            }
        };
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WeiboAccount.login(caller, callback);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(WBAuthActivity.class.getName(), started.getComponent().getClassName());

        // Setting the screen up alone is enough to end the sign-in; no further input is given.
        WBAuthActivity auth = Robolectric.buildActivity(WBAuthActivity.class, started).setup().get();

        assertEquals(1, errors.size());
        assertEquals("取消登录", errors.get(0));
        assertNull(CallbackManager.getInstance().getWBLoginCallback());
        assertTrue(auth.isFinishing());
    }
}
