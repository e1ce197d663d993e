package cn.alveria.module.message.lianassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alveria.Finger;
import cn.alveria.Shown;
import cn.alveria.activity.CouponActivity;
import cn.alveria.component.router.Router;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.module.base.DfaceApplication;
import cn.alveria.module.base.SignedIn;
import cn.alveria.module.im.presenter.MessageFilter;
import cn.alveria.stubs.server.ApiServerRule;

import java.lang.reflect.Field;
import java.util.ArrayList;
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
 * The Lian assistant (/lianAssistant, from the message tab) lists the award notices of the
 * assistant conversation with the shop's name, the text and the remark; leaving marks them read.
 */
@RunWith(RobolectricTestRunner.class)
public class LianAssistantTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void listsAnAwardNoticeAndMarksItReadOnLeaving() throws Exception {
        ActivityController<LianAssistantActivity> screen = open();
        LianAssistantActivity activity = screen.get();

        // an award notice of a shop arrives; the app's incoming-message filter stores it
        arrives(award("a1"));
        waitFor(() -> activity.adapter.getItemCount() == 1);

        activity.binding.listView.measure(0, 0);
        activity.binding.listView.layout(0, 0, 480, 1600);
        List<String> texts = texts(activity.binding.listView, new ArrayList<>());
        assertTrue(texts.toString(), texts.contains("老街面馆"));
        assertTrue(texts.toString(), texts.contains("恭喜你获得一碗面"));
        assertTrue(texts.toString(), texts.contains("到店出示即可"));
        assertEquals(View.GONE, activity.binding.loadingView.getVisibility());

        screen.pause();
        assertEquals(0, activity.linkRepository.getUnread());
    }

    /** Several notices show on one screen, each as tall as its content; a tap on a coupon notice without a link opens the coupons. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void showsSeveralNoticesOnOneScreen() throws Exception {
        LianAssistantActivity activity = open().get();

        arrives(award("a0"));
        String[] texts = {"恭喜你获得一碗面", "送你一张满50减10的券", "咖啡第二杯半价", "面包买一送一"};
        for (int i = 1; i < texts.length; i++) {
            XMPPChatMessage.XMPPCouponNoticeMessage notice = new XMPPChatMessage.XMPPCouponNoticeMessage();
            notice.packetId = "c" + i;
            notice.from = "lian";
            notice.name = "店" + i;
            notice.text = texts[i];
            notice.remark = "本周有效";
            notice.ts = System.currentTimeMillis();
            arrives(notice);
        }

        for (String text : texts) {
            assertTrue(text, Shown.waitFor(activity, text));
            View row = activity.binding.listView.findContainingItemView(Shown.text(activity, text));
            Rect shown = new Rect();
            assertTrue(text, row.getGlobalVisibleRect(shown) && shown.height() == row.getHeight()); // the whole notice on the screen
        }
        Finger.tap(Shown.text(activity, texts[2]));
        assertEquals(CouponActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutNoticesTheLoadingViewStays() throws Exception {
        LianAssistantActivity activity = open().get();
        activity.linkRepository.loadMessages();
        waitFor(() -> activity.viewModel.getMessages().getValue() != null); // the screen has the (empty) list

        assertEquals(0, activity.adapter.getItemCount());
        assertEquals(View.VISIBLE, activity.binding.loadingView.getVisibility());
    }

    /** Signs in as user 10001 and opens the screen as the message tab does. */
    private static ActivityController<LianAssistantActivity> open() throws Exception {
        SignedIn.session(api, "10001");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/lianAssistant").go(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(LianAssistantActivity.class, started).setup();
    }

    /** An award notice of a shop, as the chat server hands it on. */
    private static XMPPChatMessage.XMPPAwardNoticeMessage award(String packetId) {
        XMPPChatMessage.XMPPAwardNoticeMessage award = new XMPPChatMessage.XMPPAwardNoticeMessage();
        award.packetId = packetId;
        award.from = "lian";
        award.name = "老街面馆";
        award.text = "恭喜你获得一碗面";
        award.remark = "到店出示即可";
        award.ts = System.currentTimeMillis();
        return award;
    }

    /** Hands the message to the app's filter of incoming chat messages, as the chat client does. */
    private static void arrives(XMPPChatMessage message) throws Exception {
        Field filter = DfaceApplication.class.getDeclaredField("messageFilter");
        filter.setAccessible(true);
        ((MessageFilter) filter.get(RuntimeEnvironment.getApplication())).handle(message);
    }

    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 20 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
