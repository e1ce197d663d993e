/*
 * Signs in as user 10001 and swaps the location source in the LocationManager singleton for an
 * anonymous one. That source answers every request at once with a fixed position. The screen is
 * then opened, the test waits until its picker becomes visible and checks the shop names in order.
 * Clicking the centre must start SiteActivity. Order matters: the location source must be
 * installed before the activity is built. signOut restores a null source and clears Session so
 * later tests see neither.
 */
package cn.alveria.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;

import cn.alveria.R;
import cn.alveria.library.common.Session;
import cn.alveria.library.location.Accuracy;
import cn.alveria.library.location.Loc;
import cn.alveria.library.location.Location;
import cn.alveria.library.location.LocationListener;
import cn.alveria.library.location.LocationManager;
import cn.alveria.module.shop.newhomepage.SiteActivity;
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
 * Changing the place: the picker offers the shops around my last position, nearest first, and
 * the centre opens the one picked.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeSiteTest {

    /**
     * The seeded server is started once and shared by the whole class.
     */
    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void offersTheShopsAroundAndOpensThePickedOne() throws Exception {
        Session.setId("10001");
        Session.setCookie("_session_id=" + api.server().openSession(api.store().get("users", "10001")) + "; domain=sample.example; path=/");
        // A fixed point (latitude 31.2304, longitude 121.4737, accuracy 30). The expected
        // nearest-first order of shops is measured from it.
        final Loc here = new Loc();
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        here.setAccuracy(30);
        LocationManager.getInstance().setLocation(new Location() { // the test's position
            @Override
            public void request(boolean isForceUpdate, Accuracy accuracy, long timeout, LocationListener listener) {
                // Calls back synchronously on the caller's thread, whatever isForceUpdate,
                // accuracy or timeout ask, so the screen never waits for a fix.
                listener.onLocationSucceed(here);
            }

            @Override
            public Loc getLastLoc() {
                // The same point also serves as the last known position.
                return here;
            }

            // Nothing runs in the background, so there is nothing to stop.
            @Override
            public void stop() {
            }
        });
        // Built only after the location source is installed, so its first request already gets the
        // fixed point.
        ChangeSiteActivity activity = Robolectric.buildActivity(ChangeSiteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangeSiteActivity.class)).setup().get();

        NumberPicker picker = (NumberPicker) activity.findViewById(R.id.numberPicker);
        // The picker becomes visible only after the shop list has arrived, so waiting on
        // visibility waits for the reply.
        waitFor(() -> picker.getVisibility() == View.VISIBLE);
        assertArrayEquals(new String[]{"街角咖啡", "老张面馆", "星空影院"}, picker.getDisplayedValues());

        activity.findViewById(R.id.changeSiteCenterRelativeLayout).performClick();
        // Runs the click's posted work before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(SiteActivity.class.getName(), shop.getComponent().getClassName());
    }

    @After
    public void signOut() {
        // Sets the LocationManager singleton's source to null so the fixed point does not carry
        // into other tests.
        LocationManager.getInstance().setLocation(null);
        Session.setId(null);
        Session.setCookie(null);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Same polling as elsewhere: at most 1500 passes of 20 ms, each draining the main looper.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
