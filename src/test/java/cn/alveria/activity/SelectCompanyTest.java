/*
 * Checks the company-or-school chooser against a stub API server. The test signs user 10001 in
 * through the static Session, inserts a type-10 building and a type-12 school, builds
 * SelectCompanyActivity and checks its two tab labels. It then waits for the pager to add the
 * building list, expects only the building there, picks it and polls until the screen finishes.
 * The user's record must then hold the building's id. signOut clears Session afterwards.
 */
package cn.alveria.activity;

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
 * Choosing one's company or school: two tabs, office buildings and schools, each listing only its
 * kind of place; choosing a building stores it on the server and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectCompanyTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void listsBuildingsAndSchoolsApartAndStoresTheChoice() throws Exception {
        // The final assertion reads schoolSid from this same object, so it relies on the store
        // updating the record in place.
        JsonObject me = api.store().get("users", "10001");
        Session.setId("10001");
        Session.setCookie("_session_id=" + api.server().openSession(me) + "; domain=sample.example; path=/");
        // The building's id, read back at the end, is the one insert gives it in the store.
        JsonObject building = new JsonObject();
        building.addProperty("name", "金桥大厦");
        building.addProperty("type", 10);
        api.store().insert("shops", building);
        JsonObject school = new JsonObject();
        school.addProperty("name", "复旦中学");
        school.addProperty("type", 12);
        api.store().insert("shops", school);

        SelectCompanyActivity activity = Robolectric.buildActivity(SelectCompanyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectCompanyActivity.class)).setup().get();
        // The tab strip is the sliding layout's first child, and each of its children is one tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.chooseCompanySlidingTabLayout)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        assertEquals("办公楼", ((TextView) tabs.getChildAt(0).findViewById(R.id.contactsTabTextView)).getText().toString());
        assertEquals("学校", ((TextView) tabs.getChildAt(1).findViewById(R.id.contactsTabTextView)).getText().toString());

        // The list lives in a pager fragment that only appears after the main looper runs, so it
        // has to be waited for before it can be found.
        waitFor(() -> activity.findViewById(R.id.selectBuildingListView) != null); // the pager adds its fragments
        ListView buildings = (ListView) activity.findViewById(R.id.selectBuildingListView);
        waitFor(() -> buildings.getAdapter().getCount() > 0);
        // Type 10 is listed here and type 12 is not, so the school never shows on this tab.
        assertEquals(1, buildings.getAdapter().getCount());
        View row = buildings.getAdapter().getView(0, null, buildings);
        assertEquals("金桥大厦", ((TextView) row.findViewById(R.id.searchSiteResultListItemNameTextView)).getText().toString());

        // Goes through the ListView's item-click listener with position 0 and id 0.
        buildings.performItemClick(row, 0, 0);
        // Polls instead of checking once, so the reply to the choice can run on the main looper
        // before isFinishing is read.
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // A building picked on the office tab is still stored as the user's schoolSid.
        assertEquals(Store.text(building, "id"), Store.text(me, "schoolSid"));
    }

    @After
    public void signOut() {
        // Session is static and would otherwise leave later test classes signed in.
        Session.setId(null);
        Session.setCookie(null);
    }

    /** Lets the loopj replies reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // About 30 s in 20 ms steps; a timeout returns quietly and the next assertion fails.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
