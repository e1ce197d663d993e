/*
 * Before each test, a fixed location is put into LocManager's "loction" field by reflection, and
 * it is cleared after. PlaceCreateActivity is opened as user 10001 with a "kx" value of 1 and
 * "外滩书店" as the shop name. The tests wait for the size row to show, choose a type from the dialog,
 * create the place and check the new shop row in the stub store. They also check RESULT_OK and the
 * SceneActivity intent carrying the shop's id. Other cases cover the "large" flag and refusal when
 * no type is chosen.
 */
package cn.alveria.activity_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.alveria.Finger;
import cn.alveria.R;
import cn.alveria.activity.SceneActivity;
import cn.alveria.activity.manager.LocManager;
import cn.alveria.entities.Loc;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.entities.setting.SessionID;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.Store;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * "创建地点" of the place search (SearchShopsActivity's header, the search word as "shop_name"):
 * a trusted user also gets the size and phone rows; a place with name and type is created where
 * the phone stands and its scene opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceCreateTest {

    /**
     * This is a per-test Rule, not a class rule, so each test gets a new seeded server. A shop
     * made by one test is therefore absent in another, which the no-type test's null lookup relies
     * on.
     */
    @Rule
    public ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    /**
     * Kept in a field so the After method clears the same reflected field.
     */
    private Field fix;

    @Before
    public void standAtTheBund() throws Exception {
        Loc here = new Loc();
        here.setLatitude(31.2400);
        here.setLongitude(121.4900);
        // The fix is stamped with the current time.
        here.setTime(System.currentTimeMillis());
        fix = LocManager.class.getDeclaredField("loction");
        // setAccessible lets the field be written whatever its declared access.
        fix.setAccessible(true);
        fix.set(LocManager.getInstance(RuntimeEnvironment.getApplication()), here);
    }

    @After
    public void forgetTheFix() throws Exception {
        // The fix is set back to null so no later test inherits this location.
        fix.set(LocManager.getInstance(), null);
    }

    private PlaceCreateActivity open() {
        JsonObject me = api.store().get("users", "10001");
        // kx is set to 1 on the stored user before the session is opened from that user; the tests
        // depend on it for the size and phone rows.
        me.addProperty("kx", 1);
        SessionID.getInstance().setSessionId(api.server().openSession(me));
        SelfInfo.getInstance().setId("10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceCreateActivity.class);
        intent.putExtra("shop_name", "外滩书店");
        return Robolectric.buildActivity(PlaceCreateActivity.class, intent).setup().get();
    }

    @Test
    public void createsThePlaceAndOpensItsScene() throws Exception {
        PlaceCreateActivity activity = open();
        View size = activity.findViewById(R.id.layout_place_size);
        // The test waits for the size row instead of checking it at once, because the row may
        // become visible only after the activity's requests complete.
        waitFor(() -> size.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_place_phone).getVisibility());

        activity.findViewById(R.id.place_type).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 is the dialog's second entry, which the server is expected to store as type
        // "2".
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).clickMenuItem(R.id.action_create_place);
        // Creation ends with the activity finishing, so that is the condition polled for.
        waitFor(() -> activity.isFinishing());

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JsonObject shop = api.store().find("shops", "name", "外滩书店");
        assertEquals("2", Store.text(shop, "type"));
        assertEquals("10001", Store.text(shop, "creator"));
        Intent scene = shadowOf(activity).getNextStartedActivity();
        assertEquals(SceneActivity.class.getName(), scene.getComponent().getClassName());
        // The scene must open on the id that the stub server gave the new shop.
        assertEquals(Store.text(shop, "id"), scene.getStringExtra("shopid"));
    }

    /** A trusted user who checks "large" creates a large place. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aLargePlaceIsCreatedLarge() throws Exception {
        PlaceCreateActivity activity = open();
        View size = activity.findViewById(R.id.layout_place_size);
        waitFor(() -> size.getVisibility() == View.VISIBLE);
        // Under the fixed 360 by 640 dp screen, the type and size controls are tapped through
        // Finger as a touch would be.
        Finger.tap(activity.findViewById(R.id.place_type));
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        Finger.tap(activity.findViewById(R.id.type_large));
        shadowOf(activity).clickMenuItem(R.id.action_create_place);
        waitFor(() -> activity.isFinishing());

        // Checking "large" makes the stored row's large field "1".
        assertEquals("1", Store.text(api.store().find("shops", "name", "外滩书店"), "large"));
    }

    @Test
    public void aPlaceWithoutATypeIsNotCreated() {
        PlaceCreateActivity activity = open();
        // No wait is needed: without a type, the toast appears at once and the create request is
        // never sent, so the store has no such shop.
        shadowOf(activity).clickMenuItem(R.id.action_create_place);
        assertEquals("地点信息不全", ShadowToast.getTextOfLatestToast());
        assertEquals(null, api.store().find("shops", "name", "外滩书店"));
    }

    /** Lets the HTTP replies reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 1500 passes of 20 ms, about 30 s, idling the main looper so replies and posted
        // work run. On timeout the loop returns quietly and the caller's assertions report the
        // failure.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
