/*
 * Sets up a signed-in user, three sub-places and a fixed device position, then opens the list for
 * place 20003 and checks the rows and the tap. Sub-places are inserted straight into the store by
 * sub(), the fake Location answers every request at once with the same point, and signOut() clears
 * both the position and the session so later tests start without them.
 */
package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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
import cn.alveria.stubs.server.Store;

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
 * The places inside a place (Site.handleSiteSubs opens it with the place's "shopId"): only its own
 * sub-places are listed, nearest first, and a tap opens the chosen one's page.
 */
@RunWith(RobolectricTestRunner.class)
public class RelatedSiteListTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void listsTheSubPlacesAndOpensOne() throws Exception {
        Session.setId("10001");
        // The session cookie carries the id the stub server issued for user 10001, so list
        // requests are made as that user.
        Session.setCookie("_session_id=" + api.server().openSession(api.store().get("users", "10001")) + "; domain=sample.example; path=/");
        sub("星空影院 IMAX 厅", "20003", 31.2500);
        JsonObject near = sub("星空影院 1 号厅", "20003", 31.2406);
        // This one belongs to 20002, so it must not appear; the count of 2 below checks that.
        sub("老张面馆 二楼", "20002", 31.2320);
        final Loc here = new Loc();
        // The position sits 0.0001° of latitude from "1 号厅" and 0.0095° from "IMAX 厅" at the same
        // longitude, so "1 号厅" must be the first row.
        here.setLatitude(31.2405);
        here.setLongitude(121.4900);
        LocationManager.getInstance().setLocation(new Location() { // the test's position
            @Override
            public void request(boolean isForceUpdate, Accuracy accuracy, long timeout, LocationListener listener) {
                // Answers synchronously with the fixed point, so the screen gets its location
                // without waiting.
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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RelatedSiteListActivity.class);
        intent.putExtra("shopId", "20003");
        RelatedSiteListActivity activity = Robolectric.buildActivity(RelatedSiteListActivity.class, intent).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.relatedSiteListView);
        // Waits for the list reply before counting; an empty adapter means it has not arrived yet.
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("星空影院 1 号厅", ((TextView) first.findViewById(R.id.relatedSiteListItemNameTextView)).getText().toString());
        assertEquals("星空影院 IMAX 厅", ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.relatedSiteListItemNameTextView)).getText().toString());

        list.performItemClick(first, 0, 0);
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(SiteActivity.class.getName(), site.getComponent().getClassName());
        // The started page gets the id the store gave the nearer sub-place when sub() inserted it.
        assertEquals(Store.text(near, "id"), site.getStringExtra("shopId"));
    }

    /**
     * Inserts a shop of type 4 under the given parent at the given latitude and a shared
     * longitude, returning the stored object whose "id" the test later reads.
     */
    private static JsonObject sub(String name, String parentSid, double lat) {
        JsonObject shop = new JsonObject();
        shop.addProperty("name", name);
        shop.addProperty("type", 4);
        shop.addProperty("parentSid", parentSid);
        shop.addProperty("lat", lat);
        shop.addProperty("lng", 121.4900);
        return api.store().insert("shops", shop);
    }

    @After
    public void signOut() {
        LocationManager.getInstance().setLocation(null);
        Session.setId(null);
        Session.setCookie(null);
    }

    /** Lets the loopj replies reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
