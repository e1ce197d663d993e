/*
 * Checks what WeiboFriendListActivity does on start when WbInfo holds nothing: it must launch
 * BandingActivity for a result at once, carrying the binding extras and a zero request code.
 */
package cn.alveria.activity.searchFriends;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.alveria.activity.BandingActivity;
import cn.alveria.entities.setting.WbInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Weibo friends (SearchFriendsActivity's "weibo" row): without a Weibo token the screen first asks
 * for a Weibo binding (BandingActivity, "sina" 2000, "bind" "1" for an account that has none).
 */
@RunWith(RobolectricTestRunner.class)
public class WeiboFriendListTest {

    @Test
    public void withoutAWeiboAccountItAsksToBindOne() {
        // WbInfo is a singleton that outlives a single test in the same JVM, so it is cleared
        // first; Weibo data left by another test could change what the screen does on start.
        WbInfo.getInstance().clear();
        WeiboFriendListActivity activity = Robolectric.buildActivity(WeiboFriendListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WeiboFriendListActivity.class)).setup().get();
        // Robolectric records each startActivityForResult call, and this takes the oldest one
        // still queued, so it must be the first launch the activity made.
        ShadowActivity.IntentForResult bind = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BandingActivity.class.getName(), bind.intent.getComponent().getClassName());
        assertEquals(2000, bind.intent.getIntExtra("sina", 0));
        assertEquals("1", bind.intent.getStringExtra("bind"));
        // The request code is checked too, so changing it in the activity fails this test.
        assertEquals(0, bind.requestCode);
    }
}
