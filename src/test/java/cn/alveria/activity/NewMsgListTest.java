/*
 * Signs in as seeded user 10003 with gender "2", clears the stored hot-list filter, and sets a
 * location timestamped now. It then builds NewMsgListActivity. During setup the screen chooses "1"
 * as the filter and keeps it in Globals. After polling for the server's reply, the list holds
 * exactly one user, 阿杰.
 */
package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import cn.alveria.activity.manager.LocManager;
import cn.alveria.entities.Loc;
import cn.alveria.entities.User;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.entities.setting.SessionID;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.utils.Globals;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The hot-user list: with no filter chosen yet it shows the other gender (a woman sees the men
 * who checked in nearby) and keeps that choice.
 */
@RunWith(RobolectricTestRunner.class)
public class NewMsgListTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void aWomanSeesTheMenNearbyFirst() throws Exception {
        SessionID.getInstance().setSessionId(api.server().openSession(api.store().get("users", "10003")));
        SelfInfo.getInstance().setId("10003");
        // Gender "2" is the caller's; the expected filter is the other value, "1".
        SelfInfo.getInstance().setGender("2");
        // With the filter cleared, the screen has to choose one from the gender; a value kept from
        // earlier would be used as it is.
        Globals.setHotSex(null);
        // A location near the seed's shops, stamped with the current time, for the nearby query.
        Loc here = new Loc();
        here.setLatitude(31.2310);
        here.setLongitude(121.4740);
        here.setTime(System.currentTimeMillis());
        LocManager.getInstance(RuntimeEnvironment.getApplication()).setLocation(here);

        NewMsgListActivity activity = Robolectric.buildActivity(NewMsgListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewMsgListActivity.class)).setup().get();
        // The filter is already chosen after setup, before any reply has been handled.
        assertEquals("1", Globals.getHotSex());
        ListView list = ((PullToRefreshListView) activity.findViewById(cn.alveria.R.id.lvMenuAndList)).getRefreshableView();
        // Users are counted between the list's header and footer rows, so headers are read once
        // and subtracted.
        int headers = list.getHeaderViewsCount();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > headers + list.getFooterViewsCount());

        // Exactly one user remains after headers and footers are removed, and the first item after
        // the headers is 阿杰.
        assertEquals(1, list.getAdapter().getCount() - headers - list.getFooterViewsCount());
        assertEquals("阿杰", ((User) list.getAdapter().getItem(headers)).getName());
    }

    /** Lets the HTTP replies reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 1500 rounds of 20 ms sleep plus an idle (30 s); it stops early once the condition
        // holds and leaves failing to the caller's asserts.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
