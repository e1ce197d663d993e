package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.Finger;
import cn.alveria.LaidOut;
import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.component.router.Router;
import cn.alveria.data.remote.api.ApiHost;
import cn.alveria.entities.db.Coupon;
import cn.alveria.entities.db.CouponE;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.entities.setting.SessionID;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.Store;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * "My coupons" of the main screen's menu (Gen A): it lists the account's coupons from the server,
 * the unused one on top.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void listsTheAccountsCouponsFromTheServer() throws Exception {
        SessionID.getInstance().setSessionId(api.server().openSession(api.store().get("users", "10001")));
        SelfInfo.getInstance().setId("10001");

        CouponActivity activity = Robolectric.buildActivity(CouponActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class)).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lvCoupon)).getRefreshableView();
        int headers = list.getHeaderViewsCount();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > headers + list.getFooterViewsCount());

        Coupon first = (Coupon) list.getAdapter().getItem(headers);
        assertEquals("拿铁第二杯半价", first.getCouponName());
        assertEquals("街角咖啡", first.getShopName());
        assertEquals("A0001", first.getSeqId());
        assertEquals(CouponE.UNUSED, first.getStatus());
    }

    /**
     * /coupon opens on its 未使用 tab: only the unused coupon (A0001) is listed, not the account's
     * used one (B0001); the list is laid out at every turn of the main thread while the reply
     * fills it (filled off the main thread, a layout between the fill and its notification crashed).
     */
    @Test
    public void unusedTabListsOnlyUnusedCoupons() throws Exception {
        SessionID.getInstance().setSessionId(api.server().openSession(api.store().get("users", "10001")));
        SelfInfo.getInstance().setId("10001");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/coupon").open(caller);
        CouponActivity activity = Robolectric.buildActivity(CouponActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lvCoupon)).getRefreshableView();

        waitFor(() -> Shown.texts(LaidOut.of(list)).contains("A0001"));
        List<String> shown = Shown.texts(list);
        assertTrue(shown.contains("A0001"));
        assertFalse(shown.contains("B0001"));
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // the coupon's picture (its shop's, 1 x 1 px at the stand-in) takes a coupon's size in the row
        ImageView picture = (ImageView) LaidOut.of(list).findViewById(R.id.ivCoupon);
        waitFor(() -> picture.getDrawable() != null);
        float dp = picture.getResources().getDisplayMetrics().density;
        assertTrue("the picture is " + picture.getWidth() + " x " + picture.getHeight() + " px",
                picture.getDrawable() != null && picture.getWidth() >= 160 * dp && picture.getHeight() >= 80 * dp);
    }

    /**
     * A finger on a coupon that asks for a note: the use question shows the coupon's picture at a
     * coupon's size, its 确定 opens the note dialog, titled with the coupon's hint even after another
     * coupon's, whose field spans it and shows its hint while empty, and its use button has the
     * server store the coupon as used with the note.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aCouponWithAHintIsUsedWithTheNote() throws Exception {
        Coupons.down(api, "10002", "20001", "H0001", 1765700000000L);
        JsonObject coupon = api.store().find("couponDowns", "number", "H0001");
        coupon.addProperty("hint", "请填写桌号");
        Coupons.down(api, "10002", "20001", "H0002", 1765600000000L);
        api.store().find("couponDowns", "number", "H0002").addProperty("hint", "请报手机尾号");
        SessionID.getInstance().setSessionId(api.server().openSession(api.store().get("users", "10002")));
        SelfInfo.getInstance().setId("10002");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/coupon").open(caller);
        CouponActivity activity = Robolectric.buildActivity(CouponActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        assertTrue(Shown.waitFor(activity, "H0001"));
        // first the note dialog of another coupon, closed with 暂不使用: its hint must not stay as the title
        Finger.tap(Shown.text(activity, "H0002"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the row's press
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirmUseCouponBtn));
        Finger.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));

        Finger.tap(Shown.text(activity, "H0001"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the row's press
        Dialog question = ShadowDialog.getLatestDialog();
        ImageView picture = (ImageView) question.findViewById(R.id.ivCoupon);
        waitFor(() -> picture.isShown() && picture.getDrawable() != null);
        float dp = picture.getResources().getDisplayMetrics().density;
        assertTrue("the picture is " + picture.getWidth() + " x " + picture.getHeight() + " px",
                picture.isShown() && picture.getWidth() >= 100 * dp && picture.getHeight() > 1);

        Finger.tap(question.findViewById(R.id.confirmUseCouponBtn));
        AlertDialog note = ShadowAlertDialog.getLatestAlertDialog();
        TextView title = (TextView) note.findViewById(note.getContext().getResources().getIdentifier("alertTitle", "id", "android"));
        assertEquals("请填写桌号", title.isShown() ? title.getText().toString() : null);
        EditText field = (EditText) note.findViewById(R.id.etMessage);
        View content = (View) field.getParent();
        assertTrue("the field is " + field.getWidth() + " of " + content.getWidth() + " px",
                field.getWidth() * 10 >= content.getWidth() * 9 && content.getWidth() >= 200 * dp);
        assertTrue("the empty field shows no word", field.getText().length() == 0 && field.getHint() != null && field.getHint().length() > 0);

        field.setText("3号桌");
        Finger.tap(note.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> "2".equals(Store.text(coupon, "status")));
        assertEquals("2", Store.text(coupon, "status"));
        assertEquals("3号桌", Store.text(coupon, "data"));
    }

    /**
     * /coupon asks for all the account's coupons, then for its 未使用 tab's: the first list failing
     * after the tab was asked for does not drop the tab's list. A server of the test holds both
     * requests, fails the first and then sends the second on to the stand-in.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aStaleFailedListKeepsTheTabsList() throws Exception {
        SessionID.getInstance().setSessionId(api.server().openSession(api.store().get("users", "10001")));
        SelfInfo.getInstance().setId("10001");
        try (ServerSocket held = new ServerSocket(0, 10, InetAddress.getLoopbackAddress())) {
            held.setSoTimeout(10000);
            System.setProperty(ApiHost.PROPERTY, "http://127.0.0.1:" + held.getLocalPort());
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            Router.getInstance().createRequest("/coupon").open(caller);
            CouponActivity activity = Robolectric.buildActivity(CouponActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
            Socket all = null;
            Socket unused = null;
            String unusedPath = null;
            while (all == null || unused == null) {
                Socket request = held.accept();
                String line = new BufferedReader(new InputStreamReader(request.getInputStream(), StandardCharsets.UTF_8)).readLine();
                if (line == null) {
                    request.close(); // closed before it asked anything
                } else if (line.contains("coupons/list") && line.contains("status=0")) {
                    all = request;
                } else if (line.contains("coupons/list") && line.contains("status=1")) {
                    unused = request;
                    unusedPath = line.split(" ")[1];
                } else {
                    answer(request, "404 Not Found", ""); // no other request is this test's
                }
            }
            answer(all, "500 Error", "");
            TextView tip = (TextView) activity.findViewById(R.id.emptyDataTextView);
            waitFor(() -> "优惠券加载失败，下拉刷新试试看".contentEquals(tip.getText()));
            answer(unused, "307 Moved", "Location: " + api.server().url() + unusedPath + "\r\n");
            assertTrue("the 未使用 tab's coupon is not shown", Shown.waitFor(activity, "A0001"));
        } finally {
            System.setProperty(ApiHost.PROPERTY, api.server().url());
        }
    }

    /** Answers the held request with an empty reply of the status (and the headers, each ending in CRLF). */
    private static void answer(Socket request, String status, String headers) throws IOException {
        request.getOutputStream().write(("HTTP/1.1 " + status + "\r\n" + headers + "Content-Length: 0\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        request.close();
    }

    /**
     * Lets the HTTP replies reach the main thread until the condition holds (30 s at most: the app's
     * request pool may still be busy with an earlier test's requests).
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
