/*
 * Seeds the signed-in user's pvc1 and pvc2 in the stub server's store and opens the privacy
 * screen. Once the user info has loaded, it checks that the radio buttons and the switch match
 * those values. It then changes both controls and polls the same store object until the server has
 * written the new values. Session and UserSelfInfoCache are static and shared by the whole run, so
 * signOut resets them after the test.
 */
package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RadioButton;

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
 * Privacy settings: who may see my footprints (pvc1) and whether others may look at them (pvc2)
 * come from the server; choosing "friends and fans" shows the stranger row and stores pvc1 = 3.
 */
@RunWith(RobolectricTestRunner.class)
public class SetPrivacyTest {

    /**
     * One stub API server for the class, seeded from the shared start file; the test edits user
     * 10001 in its store before the screen asks for it.
     */
    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void loadsAndStoresTheFootprintPrivacy() throws Exception {
        JsonObject me = api.store().get("users", "10001");
        // pvc1 = 1 leaves both the "friends and fans" and the "all" buttons unchecked, which the
        // assertions below rely on.
        me.addProperty("pvc1", 1); // nobody
        me.addProperty("pvc2", 0);
        Session.setId("10001");
        Session.setCookie("_session_id=" + api.server().openSession(me) + "; domain=sample.example; path=/");

        SetPrivacyActivity activity = Robolectric.buildActivity(SetPrivacyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SetPrivacyActivity.class)).setup().get();
        // The controls are read only after the self-info cache has been filled from the server;
        // before that they may still show the layout's defaults.
        waitFor(() -> UserSelfInfoCache.Memeory.load() != null);
        RadioButton fans = (RadioButton) activity.findViewById(R.id.friendsAndFansRadioButton);
        assertFalse(fans.isChecked());
        assertFalse(((RadioButton) activity.findViewById(R.id.allRadioButton)).isChecked());
        assertFalse(((SwitchCompat) activity.findViewById(R.id.visitSwitchCompat)).isChecked());

        fans.setChecked(true);
        ((SwitchCompat) activity.findViewById(R.id.visitSwitchCompat)).setChecked(true);
        // The stranger row is checked without waiting, so it must turn visible as soon as the
        // button is checked; only the server update needs polling.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.setPrivacyStrangerRelativeLayout).getVisibility());
        waitFor(() -> me.get("pvc1").getAsInt() == 3 && me.get("pvc2").getAsInt() == 1);
        assertEquals(3, me.get("pvc1").getAsInt());
        assertEquals(1, me.get("pvc2").getAsInt());
    }

    @After
    public void signOut() {
        Session.setId(null);
        Session.setCookie(null);
        UserSelfInfoCache.clear();
    }

    /** Lets the loopj replies reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after 1500 rounds of 20 ms (30 s) without failing; a timeout shows up in the
        // assertions that follow.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
