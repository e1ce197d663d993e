package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.alveria.activity.login.LoginTransientActivity;
import cn.alveria.entities.setting.WbInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Binding a Weibo account (from the Weibo friend list, when no token is stored): the Weibo
 * sign-in is asked for; a cancelled sign-in closes the screen, a token goes on to the binding.
 */
@RunWith(RobolectricTestRunner.class)
public class BandingTest {

    /** As WeiboFriendListActivity starts it for an account without Weibo. */
    private static BandingActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BandingActivity.class);
        intent.putExtra("sina", 2000);
        intent.putExtra("bind", "1");
        return Robolectric.buildActivity(BandingActivity.class, intent).setup().get();
    }

    @Test
    public void aCancelledWeiboSignInClosesTheScreen() {
        BandingActivity activity = open();
        assertTrue(ShadowToast.showedToast("取消微博登录...")); // a late reply of an earlier test may toast after it
        assertFalse(activity.isFinishing());

        activity.onActivityResult(activity.SINA_REUEST_CODE, Activity.RESULT_CANCELED, null);

        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWeiboTokenGoesOnToTheBinding() {
        BandingActivity activity = open();

        Intent data = new Intent().putExtra("sina_token", "token-1").putExtra("sina_wb_uid", "wb-1");
        activity.onActivityResult(activity.SINA_REUEST_CODE, Activity.RESULT_OK, data);

        assertEquals("token-1", WbInfo.getInstance().getToken());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginTransientActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
        assertEquals("sina_sso", next.getStringExtra("opera_type"));
        assertEquals("wb-1", next.getStringExtra("sina_wb_uid"));
        assertEquals("1", next.getStringExtra("bind"));
    }
}
