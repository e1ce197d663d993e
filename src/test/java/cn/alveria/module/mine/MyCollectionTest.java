/*
 * Runs the collection screen under Robolectric against the seeded API server from a class rule.
 * The first test signs in user 10001 and inserts a collection of shop 20002. It then opens
 * /myCollection through the router and waits for one list row. Next it clicks that row and builds
 * the started shop activity to check its title. The second test signs in 10002, who has no
 * collection, and waits for the empty-list word.
 */
package cn.alveria.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.module.base.SignedIn;
import cn.alveria.module.shop.newhomepage.SiteActivity;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.Shown;

import com.aspsine.irecyclerview.IRecyclerView;
import com.google.gson.JsonObject;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * My collection (/myCollection, from the mine tab) lists the shops the signed-in user collected;
 * tapping one opens that shop's page.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionTest {
    /**
     * Static, so one rule instance serves every test in this class.
     */
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void listsTheCollectedShops() throws Exception {
        // signs in as the login screen does: the application's session repository takes the account
        // and the profile is loaded, as the mine tab does before it offers the collection
        SignedIn.profile(api, "10001");

        // Inserted before the screen opens, so its first load can already find the shop.
        JsonObject collection = new JsonObject();
        collection.addProperty("userSid", "10001");
        collection.addProperty("shopSid", "20002");
        api.store().insert("collections", collection);

        // as MineFragment.openCollection opens it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/myCollection").start(host);
        // The router only records a start on the host, and Robolectric launches nothing, so the
        // test takes that intent and builds the activity itself.
        Intent started = shadowOf(host).getNextStartedActivity();
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class, started).setup().get();

        IRecyclerView list = (IRecyclerView) activity.findViewById(R.id.contentRecyclerView);
        // Polls up to 600 times at 50 ms, about 30 s, idling the main looper each time so
        // callbacks posted there can run.
        for (int i = 0; i < 600 && list.getIAdapter().getItemCount() < 1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getIAdapter().getItemCount());
        assertTrue(Shown.waitFor(activity, "老张面馆"));

        // Measures with an unspecified spec and lays out at 480×1600 so the list creates its row
        // views; otherwise findViewById finds no name view.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        TextView name = (TextView) list.findViewById(R.id.siteNameTextView);
        assertEquals("老张面馆", name.getText().toString());
        // Climbs from the name toward the list and clicks only the first ancestor with a listener.
        for (android.view.View v = name; v != list; v = (android.view.View) v.getParent()) {
            if (v.hasOnClickListeners()) {
                v.performClick(); // the row
                break;
            }
        }
        // Runs posted work before reading the intent the click started.
        shadowOf(Looper.getMainLooper()).idle();
        SiteActivity site = Robolectric.buildActivity(SiteActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        TextView title = (TextView) site.findViewById(R.id.titleView);
        for (int i = 0; i < 600 && !"老张面馆".contentEquals(title.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("老张面馆", title.getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void noCollectionsSaysSo() throws Exception {
        SignedIn.profile(api, "10002"); // who has collected no shop
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/myCollection").start(host);
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        assertTrue("no word on the empty list's cover", Shown.waitFor(activity, "暂无收藏"));
    }
}
