/*
 * Opens /order through the Router from a bare host activity and builds MyOrderActivity from the
 * intent the router started. listsTheOrders first adds one order for user 10001 to the store. It
 * then waits for the list to fill, taps the row and checks that WebActivity loads the order's
 * detailUrl. Finally it polls until the unread mark is hidden and the stored order has read set.
 * noOrdersSaysSo signs in user 10002 and waits for the empty list's words.
 */
package cn.alveria.module.mine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.module.base.SignedIn;
import cn.alveria.module.web.view.WebActivity;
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
 * My orders (/order, from the mine tab) lists the signed-in user's orders from the stand-in
 * server; tapping an order opens its page and the server marks it read.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrderTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void listsTheOrders() throws Exception {
        // signs in as the login screen does: the application's session repository takes the account
        SignedIn.session(api, "10001");

        JsonObject order = new JsonObject();
        order.addProperty("userSid", "10001");
        order.addProperty("appId", "1");
        order.addProperty("appName", "点单");
        order.addProperty("outIndent", "A100");
        order.addProperty("name", "拿铁");
        order.addProperty("shopName", "街角咖啡");
        order.addProperty("price", 18.0);
        order.addProperty("statusCn", "未支付");
        order.addProperty("detailUrl", api.server().url() + "/orders/A100.html");
        // Inserted after sign-in and before the screen starts, so the first list request returns
        // it.
        api.store().insert("orders", order);

        // as MineFragment.onOrdersClick opens it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/order").start(host);
        // The Router's start only records an intent on the host; the activity is built from that
        // intent on the next line.
        Intent started = shadowOf(host).getNextStartedActivity();
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class, started).setup().get();

        IRecyclerView list = (IRecyclerView) activity.findViewById(R.id.myOrderList);
        // Waits up to 600 rounds of 50 ms for at least one item, and the assert after it requires
        // exactly one.
        for (int i = 0; i < 600 && list.getIAdapter().getItemCount() < 1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getIAdapter().getItemCount());
        assertTrue(Shown.waitFor(activity, "拿铁"));

        // Measures unspecified in both directions, then lays out at 480 by 1600 so that row views
        // exist for findViewById to reach.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        View row = list.findViewById(R.id.orderLayout);
        // Clicks the first orderLayout found, which is the one order inserted above.
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebActivity page = Robolectric.buildActivity(WebActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(api.server().url() + "/orders/A100.html", page.getWebView().getUrl());
        // the unread mark goes once the server answers (the row is laid out anew)
        for (int i = 0; i < 600 && (list.findViewById(R.id.orderRead) == null || list.findViewById(R.id.orderRead).getVisibility() == View.VISIBLE); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(0, 0);
            list.layout(0, 0, 480, 1600);
        }
        // Reads read from the same JsonObject that was inserted; if it was never set, get returns
        // null and the call throws.
        assertTrue(order.get("read").getAsBoolean());
        // Expects INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, list.findViewById(R.id.orderRead).getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void noOrdersSaysSo() throws Exception {
        SignedIn.session(api, "10002"); // who has no orders
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/order").start(host);
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        assertTrue("no word on the empty list's cover", Shown.waitFor(activity, "暂无订单"));
    }
}
