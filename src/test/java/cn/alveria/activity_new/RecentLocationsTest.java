/*
 * Checks the recent-places screen for user 10003 against the seeded stub server. The test signs in
 * and places a device position straight into the location manager. It then builds the screen and
 * waits for the server's rows. Finally it checks their order, the hidden spare row and the scene
 * that the first row opens.
 */
package cn.alveria.activity_new;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity.SceneActivity;
import cn.alveria.activity.manager.LocManager;
import cn.alveria.entities.Loc;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.entities.setting.SessionID;
import cn.alveria.stubs.server.ApiServerRule;

import java.lang.reflect.Field;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The recent places (up to four rows): with none kept on the phone they come from the server, the
 * latest first; a tap opens that place's scene.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentLocationsTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void listsTheLatestPlacesAndOpensOnesScene() throws Exception {
        // The session id comes from the stub server for the seeded user 10003, so the screen's
        // requests are answered as that user.
        SessionID.getInstance().setSessionId(api.server().openSession(api.store().get("users", "10003")));
        SelfInfo.getInstance().setId("10003");
        Loc here = new Loc();
        here.setLatitude(31.2310);
        here.setLongitude(121.4740);
        // The position is written by reflection into the private field loction of the manager
        // singleton. It is cleared again after the click, so the singleton does not carry it into
        // later tests.
        Field fix = LocManager.class.getDeclaredField("loction");
        fix.setAccessible(true);
        fix.set(LocManager.getInstance(RuntimeEnvironment.getApplication()), here);

        RecentLocationsActivity activity = Robolectric.buildActivity(RecentLocationsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecentLocationsActivity.class)).setup().get();
        ListView list = ((ListFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content)).getListView();
        // Polls every 20 ms for at most 1500 rounds, about 30 s, draining the main looper each
        // time so replies are delivered; it stops once the second row holds an item.
        for (int i = 0; i < 1500 && list.getAdapter().getItem(1) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View latest = list.getAdapter().getView(0, null, list);
        assertEquals("老张面馆", ((TextView) latest.findViewById(R.id.name)).getText().toString());
        assertEquals("街角咖啡", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.name)).getText().toString());
        // The third row is still built but is invisible: with two places from the server, the rows
        // beyond them are hidden rather than dropped.
        assertEquals(View.INVISIBLE, list.getAdapter().getView(2, null, list).getVisibility());

        list.performItemClick(latest, 0, 0);
        Intent scene = shadowOf(activity).getNextStartedActivity();
        fix.set(LocManager.getInstance(), null);
        assertEquals(SceneActivity.class.getName(), scene.getComponent().getClassName());
        // 20002 is the id sent for the place in the first row, the latest one.
        assertEquals("20002", scene.getStringExtra("shopid"));
    }
}
