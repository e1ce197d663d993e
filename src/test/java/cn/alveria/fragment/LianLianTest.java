/*
 * Adds LianLianFragment to a bare activity with a fixed location and a session for 10001, then
 * follows one flow. It waits for an AdDialog, checks that the close view lies on the dialog's
 * panel, dismisses it, and switches between the two child pages. The children are looked up in the
 * host's fragment manager by the tags "location" and "guangguang", so the tab has to add them
 * there under those tags. signOut clears the location source, AdCache and the session, which are
 * all static.
 */
package cn.alveria.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.app.DfaceApplication;
import cn.alveria.library.cache.AdCache;
import cn.alveria.library.common.Session;
import cn.alveria.library.location.Accuracy;
import cn.alveria.library.location.Loc;
import cn.alveria.library.location.Location;
import cn.alveria.library.location.LocationListener;
import cn.alveria.library.location.LocationManager;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.widget.dialog.AdDialog;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Gen-B lianlian tab (no host of its own: a plain activity holds it) shows the unread ad of
 * the place in a dialog and the location page; the location page's pull-up brings the guangguang
 * page over it, and a tap on the tab goes back to the location page.
 */
@RunWith(RobolectricTestRunner.class)
public class LianLianTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void showsTheAdAndSwitchesPages() throws Exception {
        Session.setId("10001");
        Session.setCookie("_session_id=" + api.server().openSession(api.store().get("users", "10001")) + "; domain=sample.example; path=/");
        final Loc here = new Loc();
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        here.setAccuracy(30);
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
        LianLianFragment tab = new LianLianFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        // the seed's ad near the cafe has not been read yet
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AdDialog);
        // The wait above may time out, so the assertion below also covers the case where no
        // AdDialog ever showed.
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad instanceof AdDialog && ad.isShowing());
        // The message is printed only if the close view is not on the dialog's panel.
        assertTrue("关闭 lies on the dimmed screen", Shown.onPanel(ad.findViewById(R.id.lianlianAdCloseView)));
        // Dismissed so the dialog does not stay showing while the page checks run.
        ad.dismiss();

        // findFragmentByTag on the activity's manager only finds fragments added to that manager,
        // not to a child manager.
        LocationFragment location = (LocationFragment) host.getSupportFragmentManager().findFragmentByTag("location");
        GuangGuangFragment guangguang = (GuangGuangFragment) host.getSupportFragmentManager().findFragmentByTag("guangguang");
        assertTrue(location.isVisible());
        assertTrue(guangguang.isHidden());

        // The tap on the location page's image must un-hide the guangguang page once the looper is
        // idled.
        location.getView().findViewById(R.id.guangguangImageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(guangguang.isHidden());

        // PageSelectedEvent on the UI bus stands for a tap on the tab, and idling delivers it on
        // the main thread.
        DfaceApplication.getUiUpdateBus().post(new MainTabEvents.PageSelectedEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(guangguang.isHidden());
    }

    @After
    public void signOut() {
        // Static state is reset so that the next test does not see this test's location, ads or
        // session.
        LocationManager.getInstance().setLocation(null);
        AdCache.clear();
        Session.setId(null);
        Session.setCookie(null);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 1500 times at 20 ms, idling the main looper. On timeout it returns, and the
        // next assertion reports the failure.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
