package cn.alveria.module.message.shopassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.alveria.Finger;
import cn.alveria.LaidOut;
import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.WebPage;
import cn.alveria.component.router.Router;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.module.base.DfaceApplication;
import cn.alveria.module.base.SignedIn;
import cn.alveria.module.im.presenter.MessageFilter;
import cn.alveria.module.login.view.MainPages;
import cn.alveria.module.message.view.MessageFragment;
import cn.alveria.module.coupon.CouponOperatorNumActivity;
import cn.alveria.stubs.server.ApiServerRule;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The shop assistant (/shopAssistant, from the message tab) lists the assistant's messages with
 * their title and details; its "scan" entry and its coupon-number entry lead to the coupon
 * screens. Service notices and coupon-used notices, which the chat server sends as normal messages
 * (dface:message types 23 and 15) and the app keeps in the assistant's conversation, show a row
 * each, and a finger on a row opens what it names.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopAssistantTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void listsAnAssistantMessage() throws Exception {
        ShopAssistantActivity activity = open();

        // a shop assistant message arrives; the app's incoming-message filter stores it
        XMPPChatMessage.XMPPShopAssistantMessage message = new XMPPChatMessage.XMPPShopAssistantMessage();
        message.packetId = "s1";
        message.from = "assistant";
        message.title = "今日核销汇总";
        message.subTitle1 = "共核销 3 张券";
        message.ts = System.currentTimeMillis();
        arrives(message);
        waitFor(() -> activity.adapter.getItemCount() == 1);

        assertNotNull(Shown.text(activity, "今日核销汇总"));
        assertNotNull(Shown.text(activity, "共核销 3 张券"));
        assertEquals(View.GONE, activity.binding.loadingView.getVisibility());
    }

    /** With no message the screen shows its empty view, not a loading view; deleting the only message empties the list again. */
    @Test
    public void withoutMessagesTheEmptyViewShows() throws Exception {
        ShopAssistantActivity activity = open();
        waitFor(() -> activity.binding.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.binding.emptyView.getVisibility());
        assertEquals(View.GONE, activity.binding.loadingView.getVisibility());

        XMPPChatMessage.XMPPShopAssistantMessage message = new XMPPChatMessage.XMPPShopAssistantMessage();
        message.packetId = "s-only";
        message.from = "assistant";
        message.title = "今日核销汇总";
        message.ts = System.currentTimeMillis();
        arrives(message);
        waitFor(() -> activity.adapter.getItemCount() == 1);
        assertEquals(View.GONE, activity.binding.emptyView.getVisibility());

        activity.chatRepositoryMessage.deleteMessage("s-only");
        waitFor(() -> activity.adapter.getItemCount() == 0);
        assertEquals(0, activity.adapter.getItemCount());
        assertEquals(View.VISIBLE, activity.binding.emptyView.getVisibility());
        assertEquals(View.GONE, activity.binding.loadingView.getVisibility());
    }

    /** With no message the layout's spinner (loadingView) goes away and its empty view (emptyView) shows. */
    @Test
    public void withoutMessagesTheSpinnerGoesAndTheEmptyViewShows() throws Exception {
        ShopAssistantActivity activity = open();
        waitFor(() -> activity.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loadingView).getVisibility());
    }

    @Test
    public void couponNumberEntryOpensTheNumberInput() throws Exception {
        ShopAssistantActivity activity = open();

        Shown.text(activity, "输入券号").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CouponOperatorNumActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A user with a shop role (the stand-in's profile names it) sees the assistant's row on the message tab; a finger on it opens the assistant. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theMessageTabsAssistantRowOpensTheAssistant() throws Exception {
        JsonObject owner = new JsonObject();
        owner.addProperty("name", "老周");
        owner.addProperty("phone", "13800000091");
        owner.add("role", new JsonParser().parse("[\"shop\"]"));
        api.store().insert("users", owner);
        try {
            SignedIn.profile(api, owner.get("id").getAsString());
            MessageFragment tab = MainPages.show("/chatHistory"); // as MainActivity's pager takes its pages

            LaidOut.waitFor(() -> Shown.text(tab.getActivity(), "商家助手") != null); // the list's header, once laid out
            assertNotNull("the assistant's row shows no word", Shown.text(tab.getActivity(), "商家助手"));
            Finger.tap(tab.getView().findViewById(R.id.shopAssistantView));

            Intent started = shadowOf(tab.getActivity()).getNextStartedActivity();
            assertEquals(ShopAssistantActivity.class.getName(), started.getComponent().getClassName());
        } finally {
            api.store().remove("users", owner);
        }
    }

    /** Two service notices arrive: each shows as a whole row inside the window, and a finger on the second opens its page. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void twoServiceNoticesShowTwoRowsAndAFingerOnOneOpensItsPage() throws Exception {
        ShopAssistantActivity activity = open();
        for (String n : new String[] {"1", "2"}) {
            XMPPChatMessage.XMPPServiceNoticeMessage notice = new XMPPChatMessage.XMPPServiceNoticeMessage();
            notice.packetId = "sn" + n;
            notice.from = "service";
            notice.name = "停车服务";
            notice.text = "你的停车券明天到期" + n;
            notice.remark = "服务提醒";
            notice.url = api.server().url() + "/notice/" + n;
            notice.ts = System.currentTimeMillis();
            arrives(notice);
        }

        View second = secondOfTwoRows(activity, "你的停车券明天到期1", "你的停车券明天到期2");
        String text = ((TextView) second.findViewById(R.id.serviceMessageContent)).getText().toString();
        String n = text.substring(text.length() - 1);
        Finger.tap(second);
        assertEquals(api.server().url() + "/notice/" + n, WebPage.url(WebPage.opened(activity)));
    }

    /** Two coupons are used at the shop: each notice shows as a whole row inside the window, and a finger on the second opens its coupon's operator page. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void twoCouponUsedNoticesShowTwoRowsAndAFingerOnOneOpensItsCoupon() throws Exception {
        ShopAssistantActivity activity = open();
        for (String number : new String[] {"A0001", "A0002"}) {
            XMPPChatMessage.XMPPCouponUsedNotifyMessage notice = new XMPPChatMessage.XMPPCouponUsedNotifyMessage();
            notice.packetId = "cu" + number;
            notice.couponName = "满50减10";
            notice.couponDownNumber = number;
            notice.couponStartOn = "2026-01-01";
            notice.couponEndOn = "2026-12-31";
            notice.userId = "10002";
            notice.userName = "阿杰";
            notice.operatorId = "10001";
            notice.couponDownUseTime = System.currentTimeMillis() / 1000;
            notice.ts = System.currentTimeMillis();
            arrives(notice);
        }

        View second = secondOfTwoRows(activity, "A0001", "A0002");
        String number = ((TextView) second.findViewById(R.id.couponNumber)).getText().toString();
        Finger.tap(second);
        Uri page = Uri.parse(WebPage.url(WebPage.opened(activity)));
        assertEquals("/coupon/operator/", page.getPath());
        assertEquals(number, page.getQueryParameter("COUPON_NUMBER"));
    }

    /** A service notice shows its sender's avatar at an avatar's size (40dp) inside the window, also while its picture is still on the way. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aServiceNoticeShowsItsSendersAvatarAtAvatarSize() throws Exception {
        ShopAssistantActivity activity = open();
        XMPPChatMessage.XMPPServiceNoticeMessage notice = new XMPPChatMessage.XMPPServiceNoticeMessage();
        notice.packetId = "sn-avatar";
        notice.from = "service";
        notice.name = "停车服务";
        notice.avatar = api.server().url() + "/avatar/parking.png";
        notice.text = "你的停车券明天到期";
        notice.remark = "服务提醒";
        notice.url = api.server().url() + "/notice/1";
        notice.ts = System.currentTimeMillis();
        arrives(notice);

        assertTrue(Shown.waitFor(activity, "你的停车券明天到期"));
        shadowOf(Looper.getMainLooper()).idle();
        View avatar = activity.binding.listView.getLayoutManager().findViewByPosition(0).findViewById(R.id.avatarView);
        int size = Math.round(40 * activity.getResources().getDisplayMetrics().density);
        assertEquals("avatar width", size, avatar.getWidth());
        assertEquals("avatar height", size, avatar.getHeight());
        Rect shown = new Rect();
        assertTrue("the avatar is not inside the window", avatar.getGlobalVisibleRect(shown)
                && shown.width() == avatar.getWidth() && shown.height() == avatar.getHeight());
    }

    /** Waits until both texts show inside the window; the list's second row, whole there and a finger's size. */
    private static View secondOfTwoRows(ShopAssistantActivity activity, String first, String second) throws InterruptedException {
        assertTrue(first, Shown.waitFor(activity, first));
        assertTrue(second, Shown.waitFor(activity, second));
        assertEquals(2, activity.adapter.getItemCount());
        View row = activity.binding.listView.getLayoutManager().findViewByPosition(1);
        Rect shown = new Rect();
        assertTrue(row.getGlobalVisibleRect(shown) && shown.height() == row.getHeight());
        assertTrue(row.getHeight() >= 48 * activity.getResources().getDisplayMetrics().density);
        return row;
    }

    /** Signs in as user 10001 and opens the screen as the message tab does. */
    private static ShopAssistantActivity open() throws Exception {
        SignedIn.session(api, "10001");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/shopAssistant").go(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(ShopAssistantActivity.class, started).setup().get();
    }

    /** Hands the message to the app's filter of incoming chat messages, as the chat client does. */
    private static void arrives(XMPPChatMessage message) throws Exception {
        Field filter = DfaceApplication.class.getDeclaredField("messageFilter");
        filter.setAccessible(true);
        ((MessageFilter) filter.get(RuntimeEnvironment.getApplication())).handle(message);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
