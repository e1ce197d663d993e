/*
 * Tests the push-switch screen for the seeded user with phone 13800000001. It starts with pvc4 at
 * 0, so every type is switched on and p1 shows checked. Switching p1 off sets its bit, which is
 * value 2. The test checks that bit in SelfInfo at once and in the server's user entry after
 * polling the main looper.
 */
package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.alveria.R;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.entities.setting.SessionID;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.ui.CheckedImageView;

import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push switches of the signed-in account (Gen A): a switched-off type is stored as a set bit of
 * pvc4, on the phone and on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PushSettingTest {

    /**
     * Static, so every test of the class shares this rule's store and its user entries.
     */
    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void switchingATypeOffSetsItsBit() throws Exception {
        // The store's own entry is polled below, so a server-side update shows in this object.
        JsonObject user = api.store().find("users", "phone", "13800000001");
        SessionID.getInstance().setSessionId(api.server().openSession(user));
        SelfInfo.getInstance().setId("10001");
        // 0 has no bits set, so no push type is switched off when the screen opens.
        SelfInfo.getInstance().setPvc4(0);

        PushSettingActivity activity = Robolectric.buildActivity(PushSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PushSettingActivity.class)).setup().get();
        CheckedImageView p1 = (CheckedImageView) activity.findViewById(R.id.p1CheckBox);
        assertTrue(p1.isChecked());

        activity.findViewById(R.id.p1Layout).performClick();
        assertFalse(p1.isChecked());
        // Starting from 0, setting p1's bit gives 0 | 2 = 2, the value checked in SelfInfo and on
        // the server.
        assertEquals(2, SelfInfo.getInstance().getPvc4());
        // The request is asynchronous, so the server copy is polled rather than read at once.
        waitFor(() -> user.has("pvc4") && user.get("pvc4").getAsInt() == 2);
        assertEquals(2, user.get("pvc4").getAsInt());
    }

    /** Lets the HTTP request finish (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 1500 rounds of 20 ms plus a looper idle, about 30 s. It returns quietly on
        // timeout.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
