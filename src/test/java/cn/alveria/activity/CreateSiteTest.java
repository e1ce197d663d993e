/*
 * Checks that creating a home from a searched name stores a new place at the user's position and
 * links it to the user as home. The test signs in user 10001 by setting a session cookie on the
 * rule's server, and installs a Location that reports one fixed point. It then starts
 * CreateSiteActivity with the name and type 11, types an address, picks the create menu item and
 * polls the main looper until the screen finishes. Finally it reads the resulting shop row and the
 * user's homeSid from the store.
 */
package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.alveria.R;
import cn.alveria.library.common.Session;
import cn.alveria.library.location.Accuracy;
import cn.alveria.library.location.Loc;
import cn.alveria.library.location.Location;
import cn.alveria.library.location.LocationListener;
import cn.alveria.library.location.LocationManager;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.Store;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Creating one's home when it is not found (SelectHomeActivity's "create" row: the searched name,
 * type 11): the place is made at the user's position with the address given, and becomes the
 * user's home.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateSiteTest {

    /**
     * A class rule gives one server and store, seeded from start.json, to the whole class; the
     * shop and homeSid this test writes would be seen by any later test method here.
     */
    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void createsTheHomeWhereTheUserIs() throws Exception {
        // The final homeSid check reads this object, which was fetched before creating, so it
        // passes only if the server's change reaches this same row.
        JsonObject me = api.store().get("users", "10001");
        Session.setId("10001");
        // The session id opened for this user row goes into a cookie string, and the Session id
        // set just above names the same user.
        Session.setCookie("_session_id=" + api.server().openSession(me) + "; domain=sample.example; path=/");
        final Loc here = new Loc();
        here.setLatitude(31.2401);
        here.setLongitude(121.4801);
        here.setAccuracy(20);
        // Both request and getLastLoc hand back the same Loc, and request answers at once whatever
        // the force flag, accuracy or timeout, so every location path the screen uses yields
        // 31.2401, 121.4801.
        LocationManager.getInstance().setLocation(new Location() { // the test's position
            @Override
            public void request(boolean isForceUpdate, Accuracy accuracy, long timeout, LocationListener listener) {
                listener.onLocationSucceed(here);
            }

            @Override
            public Loc getLastLoc() {
                return here;
            }

            @Override
            public void stop() {
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateSiteActivity.class);
        intent.putExtra("siteName", "金桥公寓");
        intent.putExtra("type", 11);
        CreateSiteActivity activity = Robolectric.buildActivity(CreateSiteActivity.class, intent).setup().get();

        // The name field is already filled from the siteName extra before anything is typed.
        assertEquals("金桥公寓", ((EditText) activity.findViewById(R.id.createSiteNameEditText)).getText().toString());
        ((EditText) activity.findViewById(R.id.createSiteAddressEditText)).setText("金桥路 1 号");
        shadowOf(activity).clickMenuItem(R.id.create_site_action_create);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the screen waits a second before it locates
        // waitFor returns quietly after 30 s even if the screen has not finished; the store
        // assertions below would then fail.
        waitFor(activity::isFinishing);

        JsonObject home = api.store().find("shops", "name", "金桥公寓");
        assertNotNull(home);
        assertEquals("11", Store.text(home, "type"));
        assertEquals("金桥路 1 号", Store.text(home, "addr"));
        // The stored latitude must match the injected position to within 1e-6.
        assertEquals(31.2401, home.get("lat").getAsDouble(), 1e-6);
        assertEquals(Store.text(home, "id"), Store.text(me, "homeSid"));
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /**
     * Clears the injected location and the session so that later tests in the same JVM start
     * signed out, with no fixed position.
     */
    @After
    public void signOut() {
        LocationManager.getInstance().setLocation(null);
        Session.setId(null);
        Session.setCookie(null);
    }

    /** Lets the loopj replies reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 1500 rounds of 20 ms give the 30 s cap. The condition is tested before each round, and
        // sleeping lets background HTTP threads post to the main looper, which idle then runs.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
