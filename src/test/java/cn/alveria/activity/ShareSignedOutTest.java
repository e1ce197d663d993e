/*
 * Clears the session id, counts the posts in the stub store, and starts AcceptShareActivity with a
 * plain-text ACTION_SEND. It idles the main looper until the activity finishes. It then checks the
 * latest toast, the activity started next, and that the post count has not changed.
 */
package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.alveria.activity.login.FirstLoginActivity;
import cn.alveria.entities.setting.SessionID;
import cn.alveria.stubs.server.ApiServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing a text into the app while signed out: the server refuses the upload, and the share
 * screen shows the server's message (not "HTTP 400") and opens the first login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareSignedOutTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void aTextSharedWhileSignedOutLeadsToTheFirstLoginScreen() throws Exception {
        SessionID.getInstance().setSessionId(null);
        // Counted before the share, so the last assertion can show that the refused upload added
        // no post.
        int posts = api.store().all("posts").size();
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "周末去书店")
                .setClass(RuntimeEnvironment.getApplication(), AcceptShareActivity.class);
        AcceptShareActivity activity = Robolectric.buildActivity(AcceptShareActivity.class, intent).setup().get();
        // Same loop as the other tests' waitFor: steps of 20 ms, 30 s at most, and no failure on
        // timeout.
        for (int i = 0; i < 1500 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle, so that work posted while the activity finished has run before the toast
        // and the next activity are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(FirstLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(posts, api.store().all("posts").size());
    }
}
