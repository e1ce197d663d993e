/*
 * Signs user 10001 in on the stub server, then builds AcceptShareActivity from a SEND intent. One
 * test waits for the asynchronous save and checks the stored post, the toast and the screens
 * started. The other checks a refusal that has already happened by the time setup returns. Both
 * tests share one server store, so state left by one is visible to the other.
 */
package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import cn.alveria.activity.login.FirstLoginActivity;
import cn.alveria.activity_new.MyPhotoWallActivity;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.entities.setting.SessionID;
import cn.alveria.stubs.server.ApiServerRule;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing into the app from another app (the SEND intent filter): shared text is saved on the
 * server as a photo of the user's own collection; a file of the app's own data is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class AcceptShareTest {

    /**
     * A class rule, so both tests use one server and store seeded from start.json. Posts saved by
     * one test stay for the next.
     */
    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    /**
     * Opens a real server session for 10001 and sets the ids the activity reads. setClass keeps
     * the intent's action, type and extras while making it explicit.
     */
    private static AcceptShareActivity share(Intent intent) {
        SessionID.getInstance().setSessionId(api.server().openSession(api.store().get("users", "10001")));
        SelfInfo.getInstance().setId("10001");
        intent.setClass(RuntimeEnvironment.getApplication(), AcceptShareActivity.class);
        return Robolectric.buildActivity(AcceptShareActivity.class, intent).setup().get();
    }

    @Test
    public void sharedTextIsSavedOnTheServer() throws Exception {
        AcceptShareActivity activity = share(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "收藏这家店"));
        // The save runs asynchronously, and finishing marks the end. The wait stops after 30 s
        // without failing; the assertions below decide the result.
        waitFor(() -> activity.isFinishing());

        JsonObject post = api.store().find("posts", "content", "收藏这家店");
        assertNotNull(post);
        assertEquals("10001", post.get("userSid").getAsString());
        // A shopSid of "myself" is the user's own collection.
        assertEquals("myself", post.get("shopSid").getAsString());
        assertEquals("保存信息成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(Arrays.asList(MyPhotoWallActivity.class.getName()), started(activity));
    }

    @Test
    public void aFileOfTheAppsOwnDataIsRefused() throws Exception {
        // The post count is read first because the shared store may already hold posts from the
        // other test.
        int posts = api.store().all("posts").size();
        File own = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "shared_prefs/self.xml");
        AcceptShareActivity activity = share(new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(own)));

        // No wait is needed: the refusal happens during setup.
        assertTrue(activity.isFinishing());
        assertEquals("获取图片信息失败！", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(FirstLoginActivity.class.getName()), started(activity));
        // Unchanged count: the refused file saved nothing.
        assertEquals(posts, api.store().all("posts").size());
    }

    /** The class names of the screens the activity started, in order. */
    private static List<String> started(AcceptShareActivity activity) {
        List<String> names = new ArrayList<>();
        // getNextStartedActivity removes each intent it returns, so a second call here would give
        // an empty list.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            names.add(next.getComponent().getClassName());
        }
        return names;
    }

    /**
     * At most 1500 rounds of 20 ms, or 30 s; each round runs the main looper's pending tasks.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
