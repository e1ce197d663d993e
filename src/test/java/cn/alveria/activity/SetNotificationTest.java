package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;

import cn.alveria.R;
import cn.alveria.library.cache.UserSelfInfoCache;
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
 * Notification settings: the switches show the reminder bits the server holds (pvc4, a set bit is
 * a reminder turned off), and turning one off sends the whole set back.
 */
@RunWith(RobolectricTestRunner.class)
public class SetNotificationTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void showsAndSendsTheReminderBits() throws Exception {
        JsonObject me = api.store().get("users", "10001");
        me.addProperty("pvc4", 2); // "follows me" reminder off
        Session.setId("10001");
        Session.setCookie("_session_id=" + api.server().openSession(me) + "; domain=sample.example; path=/");

        SetNotificationActivity activity = Robolectric.buildActivity(SetNotificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SetNotificationActivity.class)).setup().get();
        SwitchCompat follow = (SwitchCompat) activity.findViewById(R.id.followMeSwitchCompat);
        SwitchCompat comment = (SwitchCompat) activity.findViewById(R.id.commentSwitchCompat);
        waitFor(comment::isChecked);
        assertFalse(follow.isChecked());
        assertTrue(((SwitchCompat) activity.findViewById(R.id.visitMeSwitchCompat)).isChecked());

        comment.setChecked(false); // "comments on my posts" off: bit 4 joins bit 2
        waitFor(() -> me.get("pvc4").getAsInt() == 6);
        assertEquals(6, me.get("pvc4").getAsInt());
    }

    @After
    public void signOut() {
        Session.setId(null);
        Session.setCookie(null);
        UserSelfInfoCache.clear();
    }

    /** Lets the loopj replies reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
