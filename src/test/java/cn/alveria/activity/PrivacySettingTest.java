/*
 * Tests the location-visibility screen for the seeded user with phone 13800000001. It signs that
 * user in, sets SelfInfo's pvc1 to 2, and checks that the second choice is checked on opening. It
 * then waits for the server copy of pvc1 to read 2. After a tap on the fourth layout, only the
 * fourth image is checked, and both SelfInfo and the server entry hold 4.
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
 * Who may see the account's location (Gen A): exactly one of the four choices is checked, and the
 * chosen one is stored as pvc1 on the phone and on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacySettingTest {

    /**
     * Static, so the user entry found below belongs to the one store the class shares.
     */
    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void choosingALocationVisibilityKeepsOneChecked() throws Exception {
        // The test polls this same object afterwards, so it relies on the store updating the entry
        // in place.
        JsonObject user = api.store().find("users", "phone", "13800000001");
        SessionID.getInstance().setSessionId(api.server().openSession(user));
        SelfInfo.getInstance().setId("10001");
        // With pvc1 at 2 the screen checks privacyCheckImageView2, as asserted below.
        SelfInfo.getInstance().setPvc1(2);

        PrivacySettingActivity activity = Robolectric.buildActivity(PrivacySettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrivacySettingActivity.class)).setup().get();
        assertTrue(((CheckedImageView) activity.findViewById(R.id.privacyCheckImageView2)).isChecked());
        waitFor(() -> user.has("pvc1") && user.get("pvc1").getAsInt() == 2); // the screen sends the stored choice on opening

        // Waiting first keeps the opening request's 2 from landing after the tap's 4 and hiding
        // it.
        activity.findViewById(R.id.privacyLayout4).performClick();
        assertTrue(((CheckedImageView) activity.findViewById(R.id.privacyCheckImageView4)).isChecked());
        // Choosing 4 must clear the earlier choice, keeping one checked.
        assertFalse(((CheckedImageView) activity.findViewById(R.id.privacyCheckImageView2)).isChecked());
        // The phone-side value changes at once, before any reply arrives.
        assertEquals(4, SelfInfo.getInstance().getPvc1());
        waitFor(() -> user.has("pvc1") && user.get("pvc1").getAsInt() == 4);
        assertEquals(4, user.get("pvc1").getAsInt());
    }

    /** Lets the HTTP request finish (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 1500 rounds of 20 ms plus a looper idle, about 30 s. A timeout returns quietly,
        // and the assertion after it fails.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
