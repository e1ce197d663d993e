package cn.alveria.module.chat;

import static cn.alveria.LaidOut.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.alveria.LaidOut;
import cn.alveria.R;
import cn.alveria.module.base.SignedIn;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.XmppServerRule;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/**
 * A shop's group chat open in the app (user 10001 in the shop's room on the chat server): a text
 * that user 10002 sends to the room through the stand-in server (rooms/send_msg) shows there live,
 * and so does the caption of a photo sent after it.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // see XmppServerRule
public class RoomMessageTest {
    @ClassRule public static XmppServerRule xmpp = new XmppServerRule("stubs/seed/start.json").replyTimeout(30000);
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void aRoomTextFromAnotherUserShowsLive() throws Exception {
        SignedIn.chat(api, xmpp, "10001");
        assertTrue(xmpp.isAvailable("10001"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class).putExtra("SHOP_ID", "20001");
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, intent).setup().get();
        View list = chat.findViewById(R.id.siteChatRecyclerView);
        waitFor(() -> shows(list, "有人在店里吗") && xmpp.isInRoom("20001", "10001"));
        assertTrue(xmpp.isInRoom("20001", "10001"));

        String tokenB = api.server().openSession(api.store().get("users", "10002"));
        assertTrue(sendToRoom(tokenB, "room-b1", "%E5%A4%A7%E5%AE%B6%E5%A5%BD", 0) == 200);
        waitFor(() -> shows(list, "大家好"));
        assertTrue(shows(list, "大家好"));

        // a photo with a caption that holds a time of day: the caption shows whole
        assertTrue(sendToRoom(tokenB, "room-b2", "%5Bimg%3Ap1%5D%E4%B8%8B%E5%8D%883%3A00%E8%A7%81", 1) == 200);
        waitFor(() -> shows(list, "下午3:00见"));
        assertTrue(shows(list, "下午3:00见"));
    }

    /** Sends a room message as the token's user through the stand-in server (rooms/send_msg); returns the HTTP status. */
    private static int sendToRoom(String token, String mid, String encodedText, int type) throws Exception {
        HttpURLConnection send = (HttpURLConnection) new URL(api.server().url() + "/api/v40/rooms/send_msg").openConnection();
        send.setDoOutput(true);
        send.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = send.getOutputStream()) {
            out.write(("token=" + token + "&mid=" + mid + "&room=20001&txt=" + encodedText + "&type=" + type).getBytes(StandardCharsets.UTF_8));
        }
        return send.getResponseCode();
    }

    /** Whether a row of the chat list, scrolled to and laid out, shows the text. */
    private static boolean shows(View view, String text) {
        return LaidOut.rows(view, TextView.class, text) > 0;
    }
}
