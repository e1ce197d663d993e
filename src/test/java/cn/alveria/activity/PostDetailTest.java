/*
 * Tests the post detail screen opened with postId 30001. It signs in as 10001 by setting Session's
 * id and cookie, and gives Login a user model that carries only that id. It then waits until the
 * list's first row holds the post text from posts/show. Next it lays the list out by hand to read
 * the content view, and checks that the screen's comment input is shown. The @After method
 * restores an empty session and user.
 */
package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.alveria.LaidOut;
import cn.alveria.R;
import cn.alveria.library.api.Login;
import cn.alveria.library.common.Session;
import cn.alveria.library.model.UserSelfInfoModel;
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
 * A post opened from a feed (extra postId) shows its text, read from posts/show, and its own
 * comment input.
 */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {

    /**
     * Static, so the class's tests share one server and store.
     */
    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void showsThePost() throws Exception {
        Session.setId("10001");
        Session.setCookie("_session_id=" + api.server().openSession(api.store().get("users", "10001")) + "; domain=sample.example; path=/");
        // Only the id is set on this model; the rest of it is left at its defaults.
        UserSelfInfoModel self = new UserSelfInfoModel();
        self.setId("10001");
        Login.setUserInfo(self);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class);
        intent.putExtra("postId", "30001");
        // visible() attaches the window, without which isShown() on the comment input stays false.
        PostDetailActivity activity = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().visible().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.postDetailView);
        // the post's row is there (blank) before the reply, so wait for its text
        waitFor(() -> LaidOut.holds(LaidOut.row(list, 0), TextView.class, "今天的葱油拌面很香"));
        // A measure spec of 0 is UNSPECIFIED with size 0. The list is then laid out at 1080 by
        // 1920 px so that child 0 is attached and can be read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Child 0 is the post's own row, the one waited on above.
        TextView content = (TextView) list.getChildAt(0).findViewById(R.id.postContentView);
        assertEquals("今天的葱油拌面很香", content.getText().toString());
        // its own comment input shows
        assertTrue(activity.findViewById(R.id.trendsDetailEditText).isShown());
    }

    @After
    public void signOut() {
        Session.setId(null);
        Session.setCookie(null);
        Login.setUserInfo(new UserSelfInfoModel()); // no user id
    }

    /**
     * At most 1500 rounds of a 20 ms sleep and a looper idle, about 30 s. It returns quietly on
     * timeout, leaving the assertions to fail.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
