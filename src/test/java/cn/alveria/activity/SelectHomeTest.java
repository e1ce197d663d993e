/*
 * Checks the home picker against a stub API server. The test signs user 10001 in through the
 * static Session, inserts a type-11 home and a type-12 school, and builds SelectHomeActivity. It
 * waits for the list to fill and expects only the home, with the loading layout gone. It then
 * picks the home, waits for the screen to finish and checks the user's stored homeSid. signOut
 * clears Session afterwards.
 */
package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
 * Choosing one's home: only homes are offered (a school is not), and tapping one
 * stores it as the user's home on the server and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectHomeTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void offersBuildingsAndStoresTheChosenHome() throws Exception {
        // The last assertion reads homeSid from this same object, so it relies on the store
        // updating the record in place.
        JsonObject me = api.store().get("users", "10001");
        Session.setId("10001");
        Session.setCookie("_session_id=" + api.server().openSession(me) + "; domain=sample.example; path=/");
        JsonObject building = new JsonObject();
        building.addProperty("name", "金桥公寓");
        building.addProperty("type", 11); // a home, as CreateSiteActivity makes it
        api.store().insert("shops", building);
        // The type-12 school is inserted only to show that it is left out of the list.
        JsonObject school = new JsonObject();
        school.addProperty("name", "复旦中学");
        school.addProperty("type", 12);
        api.store().insert("shops", school);

        SelectHomeActivity activity = Robolectric.buildActivity(SelectHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectHomeActivity.class)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.chooseHomeListView);
        // The count stays 0 until the server reply has been handled on the main looper.
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        // Once rows are shown, the loading layout must be GONE, not merely hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.selectHomeLoadingLayout).getVisibility());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("金桥公寓", ((TextView) row.findViewById(R.id.searchSiteResultListItemNameTextView)).getText().toString());

        // Goes through the ListView's item-click listener with position 0 and id 0.
        list.performItemClick(row, 0, 0);
        // Polls so the reply to the choice can run on the main looper before isFinishing is read.
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // The home's id, given by insert, must be what the server stored as the user's homeSid.
        assertEquals(Store.text(building, "id"), Store.text(me, "homeSid"));
    }

    @After
    public void signOut() {
        // Session is static and is reset so later test classes start signed out.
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
