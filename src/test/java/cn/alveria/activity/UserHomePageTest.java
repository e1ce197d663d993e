/*
 * Opens another user's home page for user 10002 as signed-in user 10001 and polls the main looper
 * until the action bar title holds the expected name. It then checks that the loading layout is
 * gone and that the message bar is shown. The @After hook clears the static Session.
 */
package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.alveria.R;
import cn.alveria.library.common.Session;
import cn.alveria.stubs.server.ApiServerRule;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Another user's home page (extra userId) shows their name, read from user_info/basic.
 */
@RunWith(RobolectricTestRunner.class)
public class UserHomePageTest {

    /**
     * One stub server and store for the whole class, seeded once.
     */
    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void showsTheUsersName() throws Exception {
        // Signs in before the activity is built so its requests carry this session.
        Session.setId("10001");
        Session.setCookie("_session_id=" + api.server().openSession(api.store().get("users", "10001")) + "; domain=sample.example; path=/");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserHomePageActivity.class);
        intent.putExtra("userId", "10002");
        UserHomePageActivity activity = Robolectric.buildActivity(UserHomePageActivity.class, intent).setup().get();
        // String.valueOf turns a not yet set title into "null" rather than throwing, so polling
        // can start before the reply arrives.
        waitFor(() -> "阿杰".equals(String.valueOf(activity.getSupportActionBar().getTitle())));
        assertEquals("阿杰", activity.getSupportActionBar().getTitle().toString());
        // The loading layout is expected gone once the user's data has been shown.
        assertEquals(View.GONE, activity.findViewById(R.id.personalHomeLoadingLayout).getVisibility());
        // its bottom bar (关注, 聊天), which the layout shares with /userHome, shows here
        assertTrue(activity.findViewById(R.id.userHomePageSendMessageLayout).isShown());
    }

    @After
    public void signOut() {
        // Clears the static sign-in so it can't leak into later tests.
        Session.setId(null);
        Session.setCookie(null);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 1500 passes of 20 ms, 30 s in all; each pass sleeps for the reply thread, then
        // runs its posted work on the main thread.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
