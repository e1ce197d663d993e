package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.widget.CursorAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import cn.alveria.R;
import cn.alveria.activity.manager.LocManager;
import cn.alveria.entities.Loc;
import cn.alveria.entities.Shop;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.entities.setting.SessionID;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.ui.listview.autoload.AutoLoadListView;
import cn.alveria.stubs.server.Store;
import cn.alveria.utils.json.ShopJsonParser;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A shop's scene chat (Shop.doJoinChatRoom from a shop list): entering checks the user in at the
 * shop and shows the room's history from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void checksInAndShowsTheRoomHistory() throws Exception {
        SessionID.getInstance().setSessionId(api.server().openSession(api.store().get("users", "10001")));
        SelfInfo.getInstance().setId("10001");
        Loc here = new Loc();
        here.setLatitude(31.2305);
        here.setLongitude(121.4738);
        Field fix = LocManager.class.getDeclaredField("loction");
        fix.setAccessible(true);
        fix.set(LocManager.getInstance(RuntimeEnvironment.getApplication()), here);
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        Shop shop = ShopJsonParser.parseShop("{\"id\":\"20001\",\"name\":\"街角咖啡\",\"user\":2}");
        Shop.doJoinChatRoom(list, shop);
        Intent intent = shadowOf(list).getNextStartedActivity();
        fix.set(LocManager.getInstance(), null);

        SceneActivity activity = Robolectric.buildActivity(SceneActivity.class, intent).setup().get();
        ListView chat = ((AutoLoadListView) activity.findViewById(R.id.lvConversation)).getContentView();
        // the room history and its "N people here" notice arrive in either order
        waitFor(() -> chat.getAdapter() != null && shows(chat, "有人在店里吗"));

        assertEquals("街角咖啡", activity.getSupportActionBar().getTitle().toString());
        assertTrue(shows(chat, "有人在店里吗"));
        assertTrue(api.store().where("checkins", "userId", "10001").stream().anyMatch(c -> "20001".equals(Store.text(c, "shopSid"))));
    }

    private static boolean shows(ListView chat, String message) {
        Cursor rows = ((CursorAdapter) ((HeaderViewListAdapter) chat.getAdapter()).getWrappedAdapter()).getCursor();
        for (boolean more = rows != null && rows.moveToFirst(); more; more = rows.moveToNext()) {
            if (message.equals(rows.getString(rows.getColumnIndex("message")))) {
                return true;
            }
        }
        return false;
    }

    /** Lets the HTTP replies and the room loader reach the main thread until the condition holds (10 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
