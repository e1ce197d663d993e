/*
 * Signs user 10001 in, opens /systemMessage through the router from a bare host activity, and
 * builds the started SystemMessagesActivity from the captured intent while keeping its controller.
 * A system notice is then saved straight into the screen's chat repository, and the test polls
 * until the list adapter reports one row. It checks the row's name and text and an unread count of
 * one, then pauses the screen and expects the count to be zero.
 */
package cn.alveria.module.message.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.module.base.SignedIn;
import cn.alveria.stubs.server.ApiServerRule;

import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * System messages (/systemMessage, from the message tab) lists the system notices with the
 * sender's name and text; leaving the screen marks them read.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemMessagesTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void listsANoticeAndMarksItReadOnLeaving() throws Exception {
        SignedIn.session(api, "10001");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/systemMessage").go(host);
        // The shadow only records the intent the router asked to start; the screen is built from
        // it next, so it receives whatever extras the router attached.
        Intent started = shadowOf(host).getNextStartedActivity();
        // The controller is kept rather than only its activity, because pause() is later driven
        // through it.
        ActivityController<SystemMessagesActivity> screen = Robolectric.buildActivity(SystemMessagesActivity.class, started).setup();
        SystemMessagesActivity activity = screen.get();

        // the chat service stores a system notice sent by user 10002
        XMPPChatMessage.XMPPChatSystemNoticeMessage notice = new XMPPChatMessage.XMPPChatSystemNoticeMessage();
        notice.packetId = "n1";
        notice.from = "10002";
        notice.sName = "连连小秘书";
        notice.text = "你的店铺已通过审核";
        notice.ts = System.currentTimeMillis();
        // The notice is saved after setup, so the list must pick it up from the repository after
        // its first load, not from that load itself.
        activity.chatRepository.saveMessage(notice);

        ListView list = (ListView) activity.findViewById(R.id.systemMessagesListView);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // With a null convertView the adapter inflates a fresh row, so no layout pass is needed to
        // read its texts.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("连连小秘书", ((TextView) row.findViewById(R.id.systemMessagesNameTextView)).getText().toString());
        assertEquals("你的店铺已通过审核", ((TextView) row.findViewById(R.id.systemMessagesContentTextView)).getText().toString());
        assertEquals(1, activity.chatRepository.getUnread());

        // The count is read right after pause() with no looper idle, so the marking must be done
        // by the time onPause returns.
        screen.pause();
        assertEquals(0, activity.chatRepository.getUnread());
    }

    /**
     * Polls up to 600 times at 50 ms, about 30 s, and returns quietly on timeout; the assertions
     * that follow report the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
