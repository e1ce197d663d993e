/*
 * Shows GuangGuangFragment in a bare FragmentActivity with a fixed location and a signed-in
 * session for 10001, then waits for its recycler list to fill. It checks the per-shop visitor
 * counts and that a tap on a cover starts SiteActivity. The page is added hidden and then shown in
 * a second transaction, so the load has to be started by the show rather than by the add. signOut
 * undoes the process-wide state the test set: the location source, the page cache and the session.
 */
package cn.alveria.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.library.cache.GuangGuangCache;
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

/**
 * The Gen-B guangguang page (no host of its own: a plain activity holds it, hidden until shown as
 * LianLianFragment does) loads the hot shops near me when it is shown, each with the number of
 * people there, and opens a shop on a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class GuangGuangTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void showsTheHotShopsWhenShown() throws Exception {
        Session.setId("10001");
        // Session.setId and setCookie are static, process-wide state. The cookie carries the
        // session id just opened for 10001.
        Session.setCookie("_session_id=" + api.server().openSession(api.store().get("users", "10001")) + "; domain=sample.example; path=/");
        // Fixed coordinates with accuracy 30. The Location below answers every request with them.
        final Loc here = new Loc();
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        here.setAccuracy(30);
        // Replaces the LocationManager singleton's source. request calls the listener before it
        // returns, so no fix has to be waited for.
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
        GuangGuangFragment page = new GuangGuangFragment();
        // Added and hidden in one transaction, with commitNow so the fragment is in place before
        // the next line runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).hide(page).commitNow();
        host.getSupportFragmentManager().beginTransaction().show(page).commitNow();

        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.guangguangLocalRecommendRecyclerView);
        // Waits until position 1 reports view type 2. If it never does, the loop ends after about
        // 30 s and the count check below fails.
        waitFor(() -> list.getAdapter().getItemViewType(1) == 2);
        // the banner row, then the shops with visitors, nearest first
        assertEquals(3, list.getAdapter().getItemCount());
        // Binds a fresh holder rather than reading a laid-out child, so the row is available
        // whether or not the RecyclerView has laid it out.
        View first = row(list, 1);
        assertEquals("2人在现场", ((TextView) first.findViewById(R.id.guangguangListItemUserCountTextView)).getText().toString());
        assertEquals("1人在现场", ((TextView) row(list, 2).findViewById(R.id.guangguangListItemUserCountTextView)).getText().toString());

        first.findViewById(R.id.guangguangItemCoverButton).performClick();
        // The click's effects are delivered by idling the looper before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent shop = shadowOf(host).getNextStartedActivity();
        assertEquals(SiteActivity.class.getName(), shop.getComponent().getClassName());
        // A final idle drains anything the click posted before @After resets the shared state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void signOut() {
        // Each of these is static, so clearing them keeps this test's location, cached data and
        // session from reaching other tests.
        LocationManager.getInstance().setLocation(null);
        GuangGuangCache.Memeory.clear();
        Session.setId(null);
        Session.setCookie(null);
    }

    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 1500 times at 20 ms, idling the main looper each round. It returns silently
        // on timeout, leaving the failure to the assertions that follow.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
