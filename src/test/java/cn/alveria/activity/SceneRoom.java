/*
 * Drives the app into a shop's scene chat the way a shop list does, and reads messages back out of
 * that chat's list. enter opens a stub-server session for user 10001, plants a fixed position in
 * LocManager, lets Shop.doJoinChatRoom start the scene from a plain activity, clears the position
 * again and builds SceneActivity from the captured intent. shows scans the cursor behind the chat
 * list's header-wrapping adapter.
 */
package cn.alveria.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import cn.alveria.activity.manager.LocManager;
import cn.alveria.entities.Loc;
import cn.alveria.entities.Shop;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.entities.setting.SessionID;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.utils.json.ShopJsonParser;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The scene chat of the seed's corner cafe (20001), entered by user 10001 near it from a shop list. */
public final class SceneRoom {
    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private SceneRoom() {
    }

    /** Enters the scene as Shop.doJoinChatRoom does from a shop list. */
    public static SceneActivity enter(ApiServerRule api) throws Exception {
        SessionID.getInstance().setSessionId(api.server().openSession(api.store().get("users", "10001")));
        SelfInfo.getInstance().setId("10001");
        Loc here = new Loc();
        here.setLatitude(31.2305);
        here.setLongitude(121.4738);
        // Reflection writes the position into LocManager's private field so the join sees a known
        // location without any provider; getDeclaredField throws NoSuchFieldException if that
        // field is renamed.
        Field fix = LocManager.class.getDeclaredField("loction");
        fix.setAccessible(true);
        fix.set(LocManager.getInstance(RuntimeEnvironment.getApplication()), here);
        // A plain Activity plays the caller, and Robolectric records the start instead of
        // launching anything.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        Shop.doJoinChatRoom(list, ShopJsonParser.parseShop("{\"id\":\"20001\",\"name\":\"街角咖啡\",\"user\":2}"));
        Intent enter = shadowOf(list).getNextStartedActivity();
        // Cleared once the intent is captured, so the planted position does not carry into later
        // tests.
        fix.set(LocManager.getInstance(), null);
        return Robolectric.buildActivity(SceneActivity.class, enter).setup().get();
    }

    /** Whether the chat's rows hold this message. */
    public static boolean shows(ListView chat, String message) {
        // A null adapter means nothing has loaded yet and yields a null cursor; otherwise the
        // casts assume a CursorAdapter wrapped for header views.
        Cursor rows = chat.getAdapter() == null ? null : ((CursorAdapter) ((HeaderViewListAdapter) chat.getAdapter()).getWrappedAdapter()).getCursor();
        // moveToFirst is false on an empty cursor, so a missing or empty cursor returns false
        // without reading any row.
        for (boolean more = rows != null && rows.moveToFirst(); more; more = rows.moveToNext()) {
            if (message.equals(rows.getString(rows.getColumnIndex("message")))) {
                return true;
            }
        }
        return false;
    }
}
