/*
 * Builds a shop in the stub server's store, with extra phone, price and hours fields and three
 * check-ins by two distinct users, then opens the shop page for it under Robolectric. It polls the
 * main looper until the page's fields that arrive from the server are filled, then checks every
 * field against the seeded data. Text is read through a helper that looks ids up within one
 * section view, the info block or the hours block. The @After hook clears the static Session.
 */
package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.alveria.R;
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
 * The Gen-B shop page (opened with "shopId", e.g. from RelatedSiteListActivity): name, price,
 * address, phone, visitors, notice and hours come from the shop's data on the server; a shop
 * without a notice hides that section.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteTest {

    /**
     * One stub server and store for the whole class, seeded once.
     */
    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void showsTheShopFromTheServer() throws Exception {
        // Signs in as 10001 before the activity is built, so the page's requests carry that
        // session.
        Session.setId("10001");
        Session.setCookie("_session_id=" + api.server().openSession(api.store().get("users", "10001")) + "; domain=sample.example; path=/");
        // The test relies on this record being the one the server serves, so the added properties
        // appear in the page.
        JsonObject shop = api.store().get("shops", "20001");
        shop.addProperty("tel", "021-63210000");
        shop.addProperty("per", "35");
        shop.addProperty("hours", "08:00-22:00");
        // Three check-ins from two users, 10002 twice; the page is expected to show "2人来过这里", i.e.
        // distinct visitors, 3 rows giving 2.
        for (String user : new String[]{"10002", "10003", "10002"}) {
            JsonObject checkin = new JsonObject();
            checkin.addProperty("userId", user);
            checkin.addProperty("shopSid", "20001");
            api.store().insert("checkins", checkin);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SiteActivity.class);
        intent.putExtra("shopId", "20001");
        SiteActivity activity = Robolectric.buildActivity(SiteActivity.class, intent).setup().get();

        // Fields are read within their section, so a generic id such as content resolves inside
        // the hours block only.
        View info = activity.findViewById(R.id.site_info);
        View hours = activity.findViewById(R.id.site_hours);
        // The loop ends once all four fields are non-empty, or after 30 s, whichever comes first.
        waitFor(() -> text(info, R.id.siteName).length() > 0 && text(hours, R.id.content).length() > 0
                && text(info, R.id.sitePrice).length() > 0 && text(info, R.id.siteUserCount).length() > 0);
        assertEquals("街角咖啡", text(info, R.id.siteName));
        // The price label is a fixed prefix followed by the seeded "per" value 35.
        assertEquals("人均消费: 35", text(info, R.id.sitePrice));
        assertEquals("南京东路 100 号", text(info, R.id.siteAddr));
        assertEquals("021-63210000", text(info, R.id.siteTel));
        assertEquals("2人来过这里", text(info, R.id.siteUserCount));
        assertEquals("08:00-22:00", text(hours, R.id.content));
        // The seeded shop has no notice, so its section must be hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.site_announcement).getVisibility());
    }

    @After
    public void signOut() {
        Session.setId(null);
        Session.setCookie(null);
    }

    private static String text(View section, int id) {
        // If the id isn't inside the section, findViewById returns null and this line throws.
        return ((TextView) section.findViewById(id)).getText().toString();
    }

    /** Lets the loopj replies reach the main thread until the condition holds (30 s at most: a loaded machine is slow). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 1500 passes of 20 ms give the 30 s limit; sleeping lets the reply thread post, idling
        // runs what it posted on the main thread.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
