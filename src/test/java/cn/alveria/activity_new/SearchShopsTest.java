package cn.alveria.activity_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.widget.ListView;

import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.activity.manager.LocManager;
import cn.alveria.entities.Loc;
import cn.alveria.entities.ShopWithDistance;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.entities.setting.SessionID;
import cn.alveria.stubs.server.ApiServerRule;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Place search of the location screen (Gen A): choosing a kind of place lists the places of that
 * kind near the phone, nearest first, with their distance.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchShopsTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void choosingAKindListsThePlacesOfThatKindNearby() throws Exception {
        SearchShopsActivity activity = chooseDining();

        ListView places = ((PullToRefreshListView) activity.getSupportFragmentManager().findFragmentByTag("shops of type")
                .getView().findViewById(R.id.serach_result)).getRefreshableView();
        int headers = places.getHeaderViewsCount();
        waitFor(() -> places.getAdapter() != null && places.getAdapter().getCount() > headers + places.getFooterViewsCount());

        assertEquals("餐饮", activity.getSupportActionBar().getTitle());
        assertEquals(1, places.getAdapter().getCount() - headers - places.getFooterViewsCount());
        ShopWithDistance place = (ShopWithDistance) places.getAdapter().getItem(headers);
        assertEquals("街角咖啡", place.getName());
        assertEquals("0m", place.getDistance());
    }

    /** The places found are shown on the screen, not only held by the list. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void thePlacesFoundAreShown() throws Exception {
        SearchShopsActivity activity = chooseDining();
        waitFor(() -> Shown.text(activity, "街角咖啡") != null);

        assertTrue(Shown.waitFor(activity, "街角咖啡"));
    }

    /** Turned before choosing, the screen is built again with the fragments it held: choosing still lists the places. */
    @Test
    public void afterATurnChoosingAKindStillListsThePlaces() throws Exception {
        SearchShopsActivity activity = chooseDining(true);

        ListView places = ((PullToRefreshListView) activity.getSupportFragmentManager().findFragmentByTag("shops of type")
                .getView().findViewById(R.id.serach_result)).getRefreshableView();
        int headers = places.getHeaderViewsCount();
        waitFor(() -> places.getAdapter() != null && places.getAdapter().getCount() > headers + places.getFooterViewsCount());
        assertEquals(1, places.getAdapter().getCount() - headers - places.getFooterViewsCount());
        assertEquals("街角咖啡", ((ShopWithDistance) places.getAdapter().getItem(headers)).getName());
    }

    /** 小林, at the corner cafe, opens the place search and chooses 餐饮. */
    private static SearchShopsActivity chooseDining() {
        return chooseDining(false);
    }

    private static SearchShopsActivity chooseDining(boolean turned) {
        SessionID.getInstance().setSessionId(api.server().openSession(api.store().get("users", "10001")));
        SelfInfo.getInstance().setId("10001");
        Loc here = new Loc();
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        here.setTime(System.currentTimeMillis());
        LocManager.getInstance(RuntimeEnvironment.getApplication()).setLocation(here);

        ActivityController<SearchShopsActivity> screen = Robolectric.buildActivity(SearchShopsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchShopsActivity.class)).setup();
        if (turned) {
            screen.recreate();
        }
        SearchShopsActivity activity = screen.get();
        ListView kinds = ((ListFragment) activity.getSupportFragmentManager().findFragmentByTag("search type")).getListView();
        int dining = SearchShopsActivity.ShopType.DINING.ordinal(); // the unknown kind, left out, comes last
        kinds.performItemClick(kinds.getAdapter().getView(dining, null, kinds), dining, dining);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Lets the HTTP replies reach the main thread until the condition holds (30 s at most: a loaded
     * machine is slow).
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
