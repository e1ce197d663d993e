/*
 * Adds LocationFragment with a fixed location and a session for 10001, waits for two seeded shop
 * names to appear in its result view, and checks that tapping the guangguang image invokes the
 * callback given to setCallBack. find walks the view tree depth-first for a TextView with an exact
 * text, so the check does not depend on how the page lays out its results.
 */
package cn.alveria.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.library.common.Session;
import cn.alveria.library.location.Accuracy;
import cn.alveria.library.location.Loc;
import cn.alveria.library.location.Location;
import cn.alveria.library.location.LocationListener;
import cn.alveria.library.location.LocationManager;
import cn.alveria.stubs.server.ApiServerRule;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Gen-B location page (no host of its own: a plain activity holds it) locates the device and
 * shows the server's shops around it; a tap on the guangguang image asks the host to pull up.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void showsTheShopsAroundMe() throws Exception {
        Session.setId("10001");
        Session.setCookie("_session_id=" + api.server().openSession(api.store().get("users", "10001")) + "; domain=sample.example; path=/");
        // Fixed coordinates with accuracy 30. The Location below returns them synchronously for
        // every request.
        final Loc here = new Loc();
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        here.setAccuracy(30);
        // Swaps the LocationManager singleton's source, which signOut sets back to null.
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
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LocationFragment page = new LocationFragment();
        // A one-element array, because the lambda can only write through a final reference.
        final boolean[] pulledUp = {false};
        page.setCallBack(() -> pulledUp[0] = true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        View results = page.getView().findViewById(R.id.locationResultView);
        // Needs one name present and the result view visible. The second name is only asserted
        // afterwards, so it has to have arrived in the same update.
        waitFor(() -> find(results, "街角咖啡") != null && results.getVisibility() == View.VISIBLE);
        assertNotNull(find(results, "街角咖啡"));
        assertNotNull(find(results, "老张面馆"));

        page.getView().findViewById(R.id.guangguangImageView).performClick();
        // Checked right after the click with no idle, so the callback must be called synchronously
        // from the click handler.
        assertTrue(pulledUp[0]);
        // Drains whatever the click posted before @After runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void signOut() {
        LocationManager.getInstance().setLocation(null);
        Session.setId(null);
        Session.setCookie(null);
    }

    private static TextView find(View view, String text) {
        // contentEquals compares the CharSequence's characters, so styled text with the same
        // characters matches too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // Children are searched in index order, and the first match found at any depth is
        // returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Reached for a non-matching leaf or a group with no match below it.
        return null;
    }

    /**
     * Up to 1500 rounds of 20 ms. A timeout is left to the assertions that follow.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
