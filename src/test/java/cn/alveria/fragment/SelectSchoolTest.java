/*
 * Drives the school tab of SelectCompanyActivity under Robolectric against an API server seeded
 * from a JSON file. The test signs user 10001 in through Session and adds two shops to the
 * server's store. It then opens the screen, switches tabs, and checks that the list holds only the
 * shop inserted with type 12. Clicking that row must finish the activity and set the user's
 * schoolSid to the shop's id. Replies come back off the main thread, so waitFor alternates short
 * sleeps with draining the main looper until each condition holds.
 */
package cn.alveria.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity.SelectCompanyActivity;
import cn.alveria.library.common.Session;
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
 * The school tab of choosing one's company or school (SelectSchoolFragment) lists the schools
 * only; choosing one stores it on the server and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectSchoolTest {

    /**
     * One server serves the whole class, and the test reads and writes its store directly.
     */
    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void listsSchoolsAndStoresTheChoice() throws Exception {
        JsonObject me = api.store().get("users", "10001");
        // Session gets the user's id and a cookie that carries a session the server opened for
        // this user, so the screen's requests run as 10001.
        Session.setId("10001");
        Session.setCookie("_session_id=" + api.server().openSession(me) + "; domain=sample.example; path=/");
        JsonObject building = new JsonObject();
        building.addProperty("name", "金桥大厦");
        building.addProperty("type", 10);
        // The two shops differ only in their type value, so a count of one row shows that the list
        // filters by type instead of listing every shop.
        api.store().insert("shops", building);
        JsonObject school = new JsonObject();
        school.addProperty("name", "复旦中学");
        school.addProperty("type", 12);
        api.store().insert("shops", school);

        SelectCompanyActivity activity = Robolectric.buildActivity(SelectCompanyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectCompanyActivity.class)).setup().get();
        // The sliding tab layout's first child is the strip that holds the tab views, and index 1
        // in that strip is the second tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.chooseCompanySlidingTabLayout)).getChildAt(0);
        tabs.getChildAt(1).performClick(); // the school tab
        // Runs the tab switch and its fragment transaction before the list view is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // The list view exists only after the school fragment is attached, so the test waits for
        // it before casting.
        waitFor(() -> activity.findViewById(R.id.selectSchoolListView) != null);
        ListView schools = (ListView) activity.findViewById(R.id.selectSchoolListView);
        waitFor(() -> schools.getAdapter() != null && schools.getAdapter().getCount() > 0);
        assertEquals(1, schools.getAdapter().getCount());
        // The row is built straight from the adapter, so no measure or layout pass is needed to
        // read its name.
        View row = schools.getAdapter().getView(0, null, schools);
        assertEquals("复旦中学", ((TextView) row.findViewById(R.id.searchSiteResultListItemNameTextView)).getText().toString());

        schools.performItemClick(row, 0, 0);
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // The user's schoolSid must equal the id that the store assigned to the inserted school.
        assertEquals(Store.text(school, "id"), Store.text(me, "schoolSid"));
    }

    @After
    public void signOut() {
        // Clearing the static Session keeps later tests in the same JVM from running as 10001.
        Session.setId(null);
        Session.setCookie(null);
    }

    /** Lets the loopj replies reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Allows at most 1500 rounds of 20 ms, about 30 s. The condition is checked before each
        // sleep, so a condition that already holds returns at once. On timeout the method returns
        // quietly, and the assertion after it fails.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
