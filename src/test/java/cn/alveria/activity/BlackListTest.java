/*
 * Signs in as user 10003 against the class's test API server. It opens a server session for the
 * seeded user record and puts that session id into the Session cookie. It then inserts one
 * blacklist record pointing at 10002 and opens the screen. waitFor drains the main looper until
 * the HTTP reply has filled the list, and signOut clears the static Session after each test.
 */
package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.library.common.Session;
import cn.alveria.stubs.server.ApiServerRule;

import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The black list shows the users I blocked, read from blacklists.
 */
@RunWith(RobolectricTestRunner.class)
public class BlackListTest {

    /**
     * As a class rule, the server and its seeded store start once and are shared by every test in
     * the class.
     */
    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void showsTheBlockedUsers() throws Exception {
        Session.setId("10003");
        Session.setCookie("_session_id=" + api.server().openSession(api.store().get("users", "10003")) + "; domain=sample.example; path=/");
        JsonObject black = new JsonObject();
        black.addProperty("userSid", "10003");
        black.addProperty("blackUserSid", "10002");
        // The record is inserted before the activity is built, so the screen's first fetch already
        // sees it.
        api.store().insert("blacklists", black);

        BlackListActivity activity = Robolectric.buildActivity(BlackListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BlackListActivity.class)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.blackListListView);
        waitFor(() -> list.getAdapter().getCount() > 0);
        // Once any row has arrived, the test checks there is exactly one.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("阿杰", ((TextView) row.findViewById(R.id.blackListItemNameTextView)).getText().toString());
        // The empty-state layout stays hidden once rows are present.
        assertEquals(View.GONE, activity.findViewById(R.id.blackListEmptyLayout).getVisibility());
    }

    @After
    public void signOut() {
        // Session is static, so it is cleared to keep later tests from running signed in.
        Session.setId(null);
        Session.setCookie(null);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each pass sleeps 20 ms and then runs pending main-thread work, for 1500 × 20 ms ≈ 30 s
        // at most. On timeout it returns quietly and leaves the failure to the assertions that
        // follow.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
