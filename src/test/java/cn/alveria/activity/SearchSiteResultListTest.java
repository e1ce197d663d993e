/*
 * Follows a place-type search from SearchSiteActivity to a place's page, against a stub API server
 * seeded from the start file. The test signs user 10001 in through the static Session, installs a
 * Location that answers at once with one fixed Loc, clicks the first type row and replays the
 * recorded intent into SearchSiteResultListActivity. It polls until the RecyclerView fills, then
 * taps the row and checks the SiteActivity intent it starts. signOut resets the shared Session and
 * location after the test.
 */
package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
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
import org.robolectric.RuntimeEnvironment;

/**
 * Places of one type near the user, opened from SearchSiteActivity's list of types: only places
 * of that type are listed, and a tap opens the place's page with its id.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchSiteResultListTest {

    /**
     * One stub server, seeded from the start file, serves every test in the class.
     */
    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void listsPlacesOfTheTypeAndOpensOne() throws Exception {
        Session.setId("10001");
        // The cookie carries the id of a session the stub server opened for user 10001's record.
        Session.setCookie("_session_id=" + api.server().openSession(api.store().get("users", "10001")) + "; domain=sample.example; path=/");
        final Loc here = new Loc();
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        here.setAccuracy(30);
        // request calls onLocationSucceed synchronously, so any lookup the screens make gets this
        // Loc without waiting on a provider.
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
        SearchSiteActivity search = Robolectric.buildActivity(SearchSiteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchSiteActivity.class)).setup().get();
        ListView types = (ListView) search.findViewById(R.id.searchSiteListView);
        // getView builds the row outside any layout, so the later performClick reaches the row's
        // own click listener, not the ListView's item listener.
        View dining = types.getAdapter().getView(0, null, types);
        assertEquals("餐饮", ((TextView) dining.findViewById(R.id.siteTypListItemNameTextView)).getText().toString());
        dining.performClick();
        // Under Robolectric the click only records the start; the recorded intent is then used to
        // build the result screen for real.
        Intent intent = shadowOf(search).getNextStartedActivity();
        SearchSiteResultListActivity activity = Robolectric.buildActivity(SearchSiteResultListActivity.class, intent).setup().get();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.searchSiteResultRecyclerView);
        // The count stays 0 until the server reply is handled on the main looper, which waitFor
        // drives.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Only one seeded place is of the dining type, so exactly one row is expected.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals("街角咖啡", ((TextView) row.findViewById(R.id.searchSiteResultListItemNameTextView)).getText().toString());

        row.performClick();
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(SiteActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("20001", site.getStringExtra("shopId"));
    }

    @After
    public void signOut() {
        // Session and LocationManager are static, so they must be reset or the next test class
        // would start signed in with this position.
        LocationManager.getInstance().setLocation(null);
        Session.setId(null);
        Session.setCookie(null);
    }

    /** The row the list's adapter makes for a position. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        // Creating and binding a holder directly gives the row even before the RecyclerView has
        // laid out any children; the raw Adapter type is why the unchecked warning is suppressed.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Lets the loopj replies reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 1500 rounds of 20 ms give about 30 s; on timeout it returns quietly and leaves the
        // following assertion to fail.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
