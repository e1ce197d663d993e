package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.content.CursorLoader;
import android.widget.ListView;

import cn.alveria.entities.User;
import cn.alveria.entities.db.HotUserlist;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.entities.setting.SessionID;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.Store;
import cn.alveria.utils.sqlite.DfaceDBHelper;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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
 * "现场的TA" of a scene (ShopActivity.ShowShopActivity with the shop id): the people who checked in
 * at the shop.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopPeopleTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void listsThePeopleWhoCheckedInAtTheShop() throws Exception {
        SessionID.getInstance().setSessionId(api.server().openSession(api.store().get("users", "10001")));
        SelfInfo.getInstance().setId("10001");
        Activity scene = Robolectric.buildActivity(Activity.class).setup().get();
        ShopActivity.ShowShopActivity(scene, "20001");
        Intent intent = shadowOf(scene).getNextStartedActivity();

        ShopActivity activity = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(cn.alveria.R.id.lvMenuAndList)).getRefreshableView();
        // the two who checked in, and no one who has not (a check-in of the signed-in user that this
        // test does not make was once among them). The rows that an earlier test's app cached in the
        // JVM-wide DfaceDBHelper may show first, until the server's reply takes their place.
        List<String> checkedIn = new ArrayList<>();
        for (JsonObject checkin : api.store().where("checkins", "shopSid", "20001")) {
            checkedIn.add(Store.text(api.store().get("users", Store.text(checkin, "userId")), "name"));
        }
        waitFor(() -> names(list).containsAll(Arrays.asList("Mia", "阿杰")) && checkedIn.containsAll(names(list)));

        assertTrue(names(list).containsAll(Arrays.asList("Mia", "阿杰")));
        assertTrue(checkedIn.containsAll(names(list)));
    }

    /**
     * The cache of an earlier visit (小林 had checked in then) is read before the server's reply and
     * reaches the screen after it (the loader's query was slower than the reply): the server's
     * people stay.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void anOlderCacheLandingAfterTheReplyKeepsTheServersPeople() throws Exception {
        SessionID.getInstance().setSessionId(api.server().openSession(api.store().get("users", "10001")));
        SelfInfo.getInstance().setId("10001");
        DfaceDBHelper db = DfaceDBHelper.getInstance(RuntimeEnvironment.getApplication());
        HotUserlist.delHotListByTypeId(db, 2);
        User gone = new User();
        gone.setId("10001");
        gone.setName("小林");
        HotUserlist.insertOrUpdateHotUserDB(db, gone, 2, "20001");
        Activity scene = Robolectric.buildActivity(Activity.class).setup().get();
        ShopActivity.ShowShopActivity(scene, "20001");
        ActivityController<ShopActivity> controller = Robolectric.buildActivity(ShopActivity.class,
                shadowOf(scene).getNextStartedActivity()).create();
        // the loader's query before any reply reached the main thread (none can while it is not idled)
        CursorLoader loader = (CursorLoader) controller.get().getSupportLoaderManager().<Cursor>getLoader(2);
        Cursor beforeTheReply = loader.loadInBackground();
        ShopActivity activity = controller.start().postCreate(null).resume().visible().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(cn.alveria.R.id.lvMenuAndList)).getRefreshableView();
        waitFor(() -> names(list).containsAll(Arrays.asList("Mia", "阿杰")) && !activity.getSupportLoaderManager().hasRunningLoaders());
        PeopleNearbyTest.cacheRead();
        assertEquals(1, beforeTheReply.getCount());

        loader.deliverResult(beforeTheReply);
        PeopleNearbyTest.cacheRead();

        assertFalse(beforeTheReply.isClosed()); // the loader owns the cursor it delivered and closes it itself
        assertEquals(2, names(list).size());
        assertTrue(names(list).containsAll(Arrays.asList("Mia", "阿杰")));
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        if (list.getAdapter() == null) return names;
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            names.add(((User) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    /** Lets the HTTP replies reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
