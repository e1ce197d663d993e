/*
 * Exercises XmppChatClient against the XMPP server of XmppServerRule on loopback, with a second,
 * raw Smack connection acting as user 10002. The client logs in by itself once the session
 * repository holds an account. The test waits until the server shows 10001 as available, sends it
 * a chat stanza carrying a MessageExtension and expects it on getIncomingMessages. It then replies
 * with sendMessage and expects the body on 10002's chat listener. Smack's global reply timeout is
 * raised before each test and put back after it, and both connections are closed in finally.
 */
package cn.alveria.data.remote.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.net.wifi.WifiInfo;

import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPChatTextMessage;
import cn.alveria.data.remote.xmpp.extension.Extension.Text;
import cn.alveria.data.remote.xmpp.extension.MessageExtension;
import cn.alveria.data.repository.session.SessionRepositoryImpl;
import cn.alveria.data.repository.session.local.SessionLocalSource;
import cn.alveria.domain.account.Account;
import cn.alveria.stubs.server.XmppServerRule;
import cn.alveria.util.lifecycle.ForegroundState;
import cn.alveria.util.network.NetworkStatus;

import io.reactivex.Observable;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/**
 * The chat client of the signed-in user (XmppChatClient, built as di.AppModule2 builds it) on an
 * XMPP server on loopback: once the session holds user 10001, it logs in with the sid; a text that
 * user 10002 sends arrives in its incoming messages, and a text it sends reaches 10002.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // see XmppServerRule
public class XmppChatTest {

    @ClassRule
    public static XmppServerRule xmpp = new XmppServerRule("stubs/seed/start.json");

    /**
     * Holds whatever default was set before the test, so the restore puts back that value rather
     * than a fixed one.
     */
    private int replyTimeout;

    /** Smack waits 5 s for each reply (TLS, SASL, bind) of a connection: too short on a loaded machine. */
    @Before
    public void waitLongerForReplies() {
        replyTimeout = SmackConfiguration.getDefaultPacketReplyTimeout();
        // 30000 ms, that is 30 s for each reply.
        SmackConfiguration.setDefaultPacketReplyTimeout(30000);
    }

    @After
    public void restoreReplyTimeout() {
        SmackConfiguration.setDefaultPacketReplyTimeout(replyTimeout);
    }

    @Test
    public void aTextBetweenTwoUsersIsDeliveredBothWays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The same repository fills two of the client's constructor parameters, and the last
        // argument is a lambda that ignores its input.
        SessionRepositoryImpl session = new SessionRepositoryImpl(new SessionLocalSource(app));
        XmppChatClient client = new XmppChatClient(app, session, session, new Foreground(), new Network(), s -> { });
        BlockingQueue<XMPPChatMessage> incoming = new LinkedBlockingQueue<>();
        // Subscribing before the session is saved means no message that arrives right after login
        // is missed; the queue is safe to fill from whatever thread emits.
        client.getIncomingMessages().subscribe(incoming::add);

        // Nothing else in this test starts the client's connection; it follows from this save.
        session.saveSession(new Account("10001", "token-10001")); // what the login reply stores
        // Waits at most 1500 × 20 ms = 30 s for the server to show 10001 online.
        for (int i = 0; i < 1500 && !xmpp.isAvailable("10001"); i++) {
            Thread.sleep(20);
        }
        assertTrue(xmpp.isAvailable("10001"));

        // SecurityMode.required makes the connection stop unless TLS is negotiated. The service
        // name is the rule's domain, so jids match the server's.
        XMPPTCPConnection other = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setHost("127.0.0.1").setPort(xmpp.port()).setServiceName(XmppServerRule.DOMAIN)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.required).build());
        other.connect();
        // Logs in with an empty password.
        other.login("10002", "");
        BlockingQueue<Message> received = new LinkedBlockingQueue<>();
        // The listener is added before anything is sent, so the reply can't slip past it. Messages
        // without a body are skipped so that only the text is queued.
        ChatManager.getInstanceFor(other).addChatListener((chat, local) -> chat.addMessageListener((c, m) -> {
            if (m.getBody() != null) {
                received.add(m); // not the delivery events
            }
        }));
        try {
            // Addressed to the bare jid of 10001, with no resource.
            Message hello = new Message(XmppServerRule.jid("10001"), Message.Type.chat);
            hello.setBody("你好");
            MessageExtension data = new MessageExtension();
            // Type "0" with a Text payload is the text shape this test expects the client to turn
            // into an XMPPChatTextMessage. Both the stanza sender and the payload's fromId are
            // 10002.
            data.setType("0");
            data.setTime(System.currentTimeMillis());
            Text text = new Text();
            text.setContent("你好");
            text.setFromId("10002");
            text.setToId("10001");
            data.setData(text);
            hello.addExtension(data);
            other.sendStanza(hello);

            // poll gives null after 30 s, which then fails assertNotNull.
            XMPPChatMessage arrived = incoming.poll(30, TimeUnit.SECONDS);
            assertNotNull(arrived);
            assertTrue(arrived instanceof XMPPChatTextMessage);
            assertEquals("10002", arrived.from);
            assertEquals("你好", arrived.text);

            XMPPChatTextMessage reply = new XMPPChatTextMessage();
            reply.packetId = "reply-1";
            reply.from = "10001";
            reply.to = "10002";
            reply.text = "收到";
            client.sendMessage(reply);

            Message answer = received.poll(30, TimeUnit.SECONDS);
            assertNotNull(answer);
            assertEquals("收到", answer.getBody());
            // getFrom includes the sender's resource; the regex removes everything from the first
            // slash, so "user@domain/res" becomes "user@domain".
            assertEquals(XmppServerRule.jid("10001"), answer.getFrom().replaceAll("/.*", ""));
        } finally {
            // Runs even when an assertion fails, so the raw connection is closed and the client
            // logs out before the next test.
            other.disconnect();
            client.logout();
        }
    }

    /**
     * Always reports the app in the foreground; Observable.never emits nothing, so no foreground
     * change ever arrives.
     */
    private static class Foreground implements ForegroundState {
        @Override
        public Observable<Boolean> getForegroundObservable() {
            return Observable.never();
        }

        @Override
        public boolean isForeground() {
            return true;
        }
    }

    /**
     * Always reports a connection; the subject emits nothing, and the LiveData and WifiInfo
     * getters return null.
     */
    private static class Network implements NetworkStatus {
        @Override
        public LiveData<String> getConnectedLiveData() {
            return null;
        }

        @Override
        public Observable<String> getConnectedSubject() {
            return Observable.never();
        }

        @Override
        public boolean isConnected() {
            return true;
        }

        @Override
        public WifiInfo getWifiInfo() {
            return null;
        }
    }
}
