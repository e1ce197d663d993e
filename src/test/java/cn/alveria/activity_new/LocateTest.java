package cn.alveria.activity_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.Finger;
import cn.alveria.LaidOut;
import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.entities.Shop;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.entities.setting.SessionID;
import cn.alveria.stubs.server.ApiServerRule;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * "Where am I" of the Gen A main screen (a dface://scheme link opens it with dolocate): once the
 * phone has a fix, it lists the places nearest to it, nearest first.
 */
@RunWith(RobolectricTestRunner.class)
public class LocateTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void listsThePlacesNearestToTheFix() throws Exception {
        String token = api.server().openSession(api.store().get("users", "10001"));
        RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE).edit()
                .putString("user_sid", "10001").putString("token", token).commit();
        SessionID.getInstance().setSessionId(token);
        SelfInfo.getInstance().setId("10001");
        SelfInfo.getInstance().setName("小林");
        BDLocation fix = new BDLocation();
        fix.setLatitude(31.2318);
        fix.setLongitude(121.4757);
        fix.setRadius(30);
        LocationClient.setTestLocation(fix);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class);
        intent.putExtra("dolocate", true);
        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class, intent).setup().get();
        LocateActivity.LocateListFragment locate = (LocateActivity.LocateListFragment)
                activity.getSupportFragmentManager().findFragmentByTag("locate_list");
        ListView places = ((PullToRefreshListView) locate.getView().findViewById(R.id.locate_list)).getRefreshableView();
        int headers = places.getHeaderViewsCount();
        waitFor(() -> places.getAdapter() != null && places.getAdapter().getCount() > headers + places.getFooterViewsCount());

        assertEquals(3, places.getAdapter().getCount() - headers - places.getFooterViewsCount());
        assertEquals("老张面馆", ((Shop) places.getAdapter().getItem(headers)).getName());
        assertEquals("街角咖啡", ((Shop) places.getAdapter().getItem(headers + 1)).getName());

        // the dialog shows the list with its places, its close and relocate words beside it
        View relocate = locate.getView().findViewById(R.id.locate);
        assertTrue(places.isShown() && places.getHeight() > 0 && LaidOut.holds(places, TextView.class, "老张面馆"));
        assertTrue(relocate.isShown() && relocate.getHeight() > 0 && locate.getView().findViewById(R.id.close).getHeight() > 0);
        assertTrue("the words lie on the dimmed screen", Shown.onPanel(relocate) && Shown.onPanel(places));
    }

    /** LocateActivity's locate view opens the list on the main screen, as a "seek" link does. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theLocateActivitysLocateViewOpensTheList() {
        LocateActivity activity = Robolectric.buildActivity(LocateActivity.class).setup().get();
        Finger.tap(activity.findViewById(R.id.locate));
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("dolocate", false));
    }

    @After
    public void noMoreFixes() {
        LocationClient.setTestLocation(null);
    }

    /**
     * Lets the fix and the HTTP reply reach the main thread until the condition holds (30 s at most: the app's
     * request pool may still be busy with an earlier test's requests).
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
