package cn.alveria.module.message.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.alveria.LaidOut;
import cn.alveria.R;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.module.base.SignedIn;
import cn.alveria.module.login.view.MainPages;
import cn.alveria.module.message.lianassistant.LianAssistantActivity;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.Shown;

import com.aspsine.irecyclerview.IRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The message tab (/chatHistory, the main pager's third page) lists the conversations kept by the
 * app's chat history, named by the partner's profile from the stand-in server. A coupon notice
 * lists the coupon notices row, which opens the coupon notices (/lianAssistant) with it.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTabTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void listsAConversationUnderThePartnersServerName() throws Exception {
        SignedIn.session(api, "10001");

        MessageFragment tab = MainPages.show("/chatHistory"); // as MainActivity's pager takes its pages

        // a chat message from user 10002 arrives; the chat service stores it in the history
        XMPPChatMessage message = new XMPPChatMessage.XMPPChatTextMessage();
        message.packetId = "m1";
        message.from = "10002";
        message.to = "10001";
        message.text = "晚上一起吃面?";
        tab.systemRepository.saveMessage(message);

        IRecyclerView list = (IRecyclerView) tab.getView().findViewById(R.id.contentView);
        View row = null;
        for (int i = 0; i < 600 && (row == null || !"阿杰".contentEquals(text(row, R.id.userNameView))); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(0, 0);
            list.layout(0, 0, 480, 1600);
            row = firstRow(list);
        }
        assertEquals("阿杰", text(row, R.id.userNameView));
        assertEquals("晚上一起吃面?", text(row, R.id.msgContentView));
        assertTrue(Shown.waitFor(tab.getActivity(), "晚上一起吃面?"));
        // the comment and feed rows are always listed, though the history holds neither
        assertEquals(Arrays.asList("阿杰", "评论和赞", "最新动态"), names(list));
        // each row wraps its content, so the next one is on the phone's screen too
        assertTrue(Shown.waitFor(tab.getActivity(), "评论和赞"));
    }

    @Test
    public void theCouponNoticesRowOpensTheCouponNotices() throws Exception {
        SignedIn.session(api, "10001");
        MessageFragment tab = MainPages.show("/chatHistory");

        // a coupon notice of a shop arrives; the app's incoming-message filter stores it
        VisitorListTest.arrives(couponNotice("c1"));

        IRecyclerView list = (IRecyclerView) tab.getView().findViewById(R.id.contentView);
        LaidOut.waitFor(() -> names((IRecyclerView) LaidOut.of(list)).contains("星星小助手")); // the row of the coupon notices
        View row = rowOf(list, "星星小助手");
        assertEquals("送你一张满50减10的券", text(row, R.id.msgContentView));
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(LianAssistantActivity.class.getName(), started.getComponent().getClassName());

        Activity notices = Robolectric.buildActivity(LianAssistantActivity.class, started).setup().get();
        View noticeList = notices.findViewById(R.id.contentView); // the notices list (the binding's listView)
        LaidOut.waitFor(() -> LaidOut.holds(LaidOut.of(noticeList), TextView.class, "本周有效"));
        assertTrue(LaidOut.holds(noticeList, TextView.class, "老街面馆"));
        assertTrue(LaidOut.holds(noticeList, TextView.class, "送你一张满50减10的券"));
        assertTrue(LaidOut.holds(noticeList, TextView.class, "本周有效"));
    }

    /** Five conversations fit on a phone's screen, each a full-width row: avatar | name over text | time. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void showsFiveConversationRowsOnOneScreen() throws Exception {
        SignedIn.session(api, "10001");
        MessageFragment tab = MainPages.show("/chatHistory");

        // chats from 10002 and 10003 and a coupon notice arrive; the comment and feed rows are always listed
        for (String from : new String[] {"10002", "10003"}) {
            XMPPChatMessage message = new XMPPChatMessage.XMPPChatTextMessage();
            message.packetId = "five" + from;
            message.from = from;
            message.to = "10001";
            message.text = "你好, 我是" + from;
            tab.systemRepository.saveMessage(message);
        }
        VisitorListTest.arrives(couponNotice("five-c"));

        IRecyclerView list = (IRecyclerView) tab.getView().findViewById(R.id.contentView);
        for (String name : new String[] {"阿杰", "Mia", "星星小助手", "评论和赞", "最新动态"}) {
            assertTrue(name, Shown.waitFor(tab.getActivity(), name));
            View row = rowOf(list, name);
            Rect shown = new Rect();
            assertTrue(name, row.getGlobalVisibleRect(shown) && shown.height() == row.getHeight()); // the whole row on the screen
            assertEquals(name, list.getWidth(), row.getWidth());
            View avatar = row.findViewById(R.id.userAvatar);
            View nameView = row.findViewById(R.id.userNameView);
            View time = row.findViewById(R.id.timeView);
            assertTrue(name, avatar.getWidth() > 0 && LaidOut.x(avatar) + avatar.getWidth() <= LaidOut.x(nameView));
            assertTrue(name, LaidOut.x(nameView) + nameView.getWidth() <= LaidOut.x(time) && LaidOut.x(time) + time.getWidth() <= list.getWidth());
            if (!name.endsWith("赞") && !name.endsWith("动态")) { // these two rows have no text line
                View text = row.findViewById(R.id.msgContentView);
                assertTrue(name, text.getHeight() > 0 && LaidOut.y(nameView) + nameView.getHeight() <= LaidOut.y(text) && LaidOut.x(text) == LaidOut.x(nameView));
            }
        }
    }

    /** A coupon notice of 老街面馆, as the chat server hands it on. */
    private static XMPPChatMessage.XMPPCouponNoticeMessage couponNotice(String packetId) {
        XMPPChatMessage.XMPPCouponNoticeMessage notice = new XMPPChatMessage.XMPPCouponNoticeMessage();
        notice.packetId = packetId;
        notice.from = "lian";
        notice.name = "老街面馆";
        notice.text = "送你一张满50减10的券";
        notice.remark = "本周有效";
        notice.ts = System.currentTimeMillis();
        return notice;
    }

    private static List<String> names(IRecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.userNameView) != null) {
                names.add(text(list.getChildAt(i), R.id.userNameView));
            }
        }
        return names;
    }

    private static View firstRow(IRecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.userNameView) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static View rowOf(IRecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.userNameView) != null && name.equals(text(list.getChildAt(i), R.id.userNameView))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
