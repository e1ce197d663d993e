package cn.alveria.module.chat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.data.repository.session.SessionRepositoryImpl;
import cn.alveria.domain.account.Account;
import cn.alveria.module.base.DfaceApplication;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.XmppServerRule;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.jivesoftware.smack.SmackConfiguration;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/**
 * A shop's group chat open in the app (user 10001 in the shop's room on the chat server): a text
 * that user 10002 sends to the room through the stand-in server (rooms/send_msg) shows there live.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // see XmppServerRule
public class RoomMessageTest {
    @ClassRule public static XmppServerRule xmpp = new XmppServerRule("stubs/seed/start.json");
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    /** Smack waits 5 s for each reply of a connection (the app's is made as the application starts): too short on a loaded machine. */
    @BeforeClass
    public static void waitLongerForReplies() {
        SmackConfiguration.setDefaultPacketReplyTimeout(30000);
    }

    @Test
    public void aRoomTextFromAnotherUserShowsLive() throws Exception {
        String token = api.server().openSession(api.store().get("users", "10001"));
        Field sessions = DfaceApplication.class.getDeclaredField("appRepository");
        sessions.setAccessible(true);
        ((SessionRepositoryImpl) sessions.get(RuntimeEnvironment.getApplication())).saveSession(new Account("10001", token));
        waitFor(() -> xmpp.isAvailable("10001"));
        assertTrue(xmpp.isAvailable("10001"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class).putExtra("SHOP_ID", "20001");
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, intent).setup().get();
        View list = chat.findViewById(R.id.siteChatRecyclerView);
        waitFor(() -> shows(list, "有人在店里吗") && xmpp.isInRoom("20001", "10001"));
        assertTrue(xmpp.isInRoom("20001", "10001"));

        String tokenB = api.server().openSession(api.store().get("users", "10002"));
        HttpURLConnection send = (HttpURLConnection) new URL(api.server().url() + "/api/v40/rooms/send_msg").openConnection();
        send.setDoOutput(true);
        send.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = send.getOutputStream()) {
            out.write(("token=" + tokenB + "&mid=room-b1&room=20001&txt=%E5%A4%A7%E5%AE%B6%E5%A5%BD&type=0").getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(send.getResponseCode() == 200);
        waitFor(() -> shows(list, "大家好"));
        assertTrue(shows(list, "大家好"));
    }

    /** Whether a row of the chat list, scrolled to and laid out, shows the text. */
    private static boolean shows(View view, String text) {
        RecyclerView list = (RecyclerView) view;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.getLayoutManager().scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            View row = list.getLayoutManager().findViewByPosition(i);
            if (row != null && hasText(row, text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
