package cn.alveria.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import cn.alveria.AlbumPick;
import cn.alveria.LaidOut;
import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.data.remote.xmpp.extension.Extension;
import cn.alveria.data.remote.xmpp.extension.MessageExtension;
import cn.alveria.module.base.SignedIn;
import cn.alveria.module.chat.widget.ChatImageView;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.XmppServerRule;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Two accounts chat in /chat over the chat server: A (10001) signed in in the app, B (10002) on a
 * chat client of its own. Each gets the other's two texts, A live in the open chat; a photo that A
 * sends from the album reaches B through the stand-in server, and one that B sends shows in A's
 * open chat. Left and opened again, A's chat shows the whole conversation.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // see XmppServerRule
public class ChatExchangeTest {
    @ClassRule public static XmppServerRule xmpp = new XmppServerRule("stubs/seed/start.json").replyTimeout(30000);
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void textsAndPhotosGoBothWaysAndStay() throws Exception {
        SignedIn.chat(api, xmpp, "10001");
        assertTrue(xmpp.isAvailable("10001"));

        XMPPTCPConnection b = xmpp.login("10002");
        waitFor(() -> xmpp.isAvailable("10002"), 30000); // else A's first text finds B offline
        BlockingQueue<Message> toB = new LinkedBlockingQueue<>();
        b.addAsyncStanzaListener(s -> toB.add((Message) s), s -> s instanceof Message && ((Message) s).getBody() != null);
        try {
            ActivityController<P2PChatActivity> chat = openChat();
            // the system's connectivity broadcast (Robolectric sends none): uploads wait for a network
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            say(chat.get(), "你好");
            assertEquals("你好", toB.poll(30, TimeUnit.SECONDS).getBody());
            sendFromB(b, "b1", "在吗");
            assertTrue(shows(chat.get(), "在吗"));
            say(chat.get(), "晚上见");
            assertEquals("晚上见", toB.poll(30, TimeUnit.SECONDS).getBody());
            sendFromB(b, "b2", "好的");
            assertTrue(shows(chat.get(), "好的"));

            // A's photo from the album: uploaded to the stand-in server, which hands it to B
            chat.get().findViewById(R.id.imageInputView).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult album = shadowOf(chat.get()).getNextStartedActivityForResult();
            AlbumPick.pick(chat.get(), album, 1);
            shadowOf(Looper.getMainLooper()).idle();
            Message image = null;
            for (long end = System.currentTimeMillis() + 30000; image == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                image = toB.poll(50, TimeUnit.MILLISECONDS);
            }
            assertNotNull(image);
            Extension.ChatImage sent = (Extension.ChatImage) ((MessageExtension) image.getExtension("x", "dface:message")).getData();
            assertEquals("10001", sent.getFromId());
            assertTrue(read(sent.getUrl()).length > 0); // the stored photo

            // B's photo, sent through the stand-in server as B's app does
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            api.store().putFile("photo-of-b", png.toByteArray(), "image/png");
            String tokenB = api.server().openSession(api.store().get("users", "10002"));
            assertEquals(200, post("/api/v40/chats/photo", "token=" + tokenB + "&from=10002&to=10001&key=photo-of-b&width=6&height=4"));
            waitFor(() -> rows(chat.get(), ChatImageView.class, null) == 2, 30000);
            assertEquals(2, rows(chat.get(), ChatImageView.class, null));

            // leaving the chat and opening it again
            chat.pause().stop().destroy();
            ActivityController<P2PChatActivity> again = openChat();
            for (String text : new String[]{"你好", "在吗", "晚上见", "好的"}) {
                assertTrue(text, shows(again.get(), text));
            }
            assertEquals(2, rows(again.get(), ChatImageView.class, null));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            b.disconnect();
        }
    }

    static ActivityController<P2PChatActivity> openChat() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/chat").putString("USER_ID", "10002").navigate(caller);
        return Robolectric.buildActivity(P2PChatActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
    }

    private static void say(P2PChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.textInputView)).setText(text);
        chat.findViewById(R.id.sendView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A text from B as the app sends one: body and its dface:message data. */
    private static void sendFromB(XMPPTCPConnection b, String id, String text) throws Exception {
        sendFromB(b, id, text, System.currentTimeMillis());
    }

    static void sendFromB(XMPPTCPConnection b, String id, String text, long time) throws Exception {
        Message message = new Message(XmppServerRule.jid("10001"), Message.Type.chat);
        message.setStanzaId(id);
        message.setBody(text);
        MessageExtension data = new MessageExtension();
        data.setType("0");
        data.setTime(time);
        Extension.Text content = new Extension.Text();
        content.setContent(text);
        content.setFromId("10002");
        content.setToId("10001");
        data.setData(content);
        message.addExtension(data);
        b.sendStanza(message);
    }

    /** Whether a row of the chat list, laid out, shows the text (30 s at most). */
    private static boolean shows(P2PChatActivity chat, String text) throws InterruptedException {
        BooleanSupplier shown = () -> rows(chat, TextView.class, text) > 0;
        waitFor(shown, 30000);
        return shown.getAsBoolean();
    }

    /** The rows of the chat list that, scrolled to and laid out, hold a view of the type (with the text, if one is given). */
    private static int rows(P2PChatActivity chat, Class<?> type, String text) {
        return LaidOut.rows(chat.findViewById(R.id.p2pChatRecyclerView), type, text);
    }

    private static int post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(api.server().url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return c.getResponseCode();
    }

    private static byte[] read(String url) throws Exception {
        try (java.io.InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        }
    }

    static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
