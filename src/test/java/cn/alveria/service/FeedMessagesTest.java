package cn.alveria.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.ListView;

import cn.alveria.R;
import cn.alveria.activity.CommentFeedActivity;
import cn.alveria.activity.NewsFeedActivity;
import cn.alveria.activity.login.PhoneSignIn;
import cn.alveria.activity_new.MyPhotoWallActivity;
import cn.alveria.entities.db.CommentFeed;
import cn.alveria.entities.db.NewsFeed;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.XmppServerRule;
import cn.alveria.ui.listview.autoload.AutoLoadListView;
import cn.alveria.utils.intent.IntentHelper;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/**
 * The Gen-A chat service (XMPPService / Smackable) signed in by phone as user 10001 on an XMPP
 * server on loopback: a news feed entry (packet id "FEED...") and a comment on a photo (packet id
 * "COMMENT<photo id>,<seconds>", body "<count>:<text>") that user 10002 sends arrive, are announced
 * to the feed badges, and show in the news feed and in the comment feed.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // see XmppServerRule
public class FeedMessagesTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");
    @ClassRule
    public static XmppServerRule xmpp = new XmppServerRule("stubs/seed/start.json");

    @Test
    public void aFeedEntryAndACommentSentToTheUserShowInTheirFeeds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AtomicInteger announced = new AtomicInteger(); // as DiscoverFragment listens for the feed badge
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                announced.incrementAndGet();
            }
        }, new IntentFilter(BroadcastAction.CHAT_MESSAGE));
        PhoneSignIn.signIn(api, "13800000001", "alveria1"); // the id and chat password come with the reply
        waitFor(() -> xmpp.isAvailable("10001"));
        assertTrue(xmpp.isAvailable("10001"));

        XMPPTCPConnection other = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setHost("127.0.0.1").setPort(xmpp.port()).setServiceName(XmppServerRule.DOMAIN)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.required).build());
        other.connect();
        other.login("10002", "");
        try {
            long now = System.currentTimeMillis() / 1000; // ids and times of their own: the app's DB outlives a test
            other.sendStanza(message("FEED" + now, "老张面馆今天开张"));
            other.sendStanza(message("COMMENT30001," + now, "1:下次一起去"));
            waitFor(() -> announced.get() == 2);
        } finally {
            other.disconnect();
            Smackable.getInstance().disconnect(true);
        }
        assertEquals(2, announced.get());

        Intent intent = IntentHelper.newIntentWithParams(app, NewsFeedActivity.class, new HashMap<String, Object>());
        NewsFeedActivity news = Robolectric.buildActivity(NewsFeedActivity.class, intent).setup().get();
        ListView feeds = ((PullToRefreshListView) news.findViewById(R.id.lvNewsfeed)).getRefreshableView();
        waitFor(() -> feeds.getAdapter() != null && rows(feeds) > 0);
        boolean shown = false; // rows that earlier tests stored may stand before it
        for (int i = feeds.getHeaderViewsCount(); i < feeds.getHeaderViewsCount() + rows(feeds); i++) {
            shown |= "老张面馆今天开张".equals(((NewsFeed) feeds.getAdapter().getItem(i)).getMessage());
        }
        assertTrue(shown);

        Activity wall = Robolectric.buildActivity(Activity.class).setup().get();
        MyPhotoWallActivity.showMsgList(wall);
        CommentFeedActivity comments = Robolectric.buildActivity(CommentFeedActivity.class,
                shadowOf(wall).getNextStartedActivity()).setup().get();
        ListView list = ((AutoLoadListView) comments.findViewById(R.id.lvCommentfeed)).getContentView();
        waitFor(() -> rows(list) > 0);
        CommentFeed comment = null;
        for (int i = list.getHeaderViewsCount(); i < list.getHeaderViewsCount() + rows(list); i++) {
            CommentFeed row = (CommentFeed) list.getAdapter().getItem(i);
            comment = "下次一起去".equals(row.getMessage()) ? row : comment;
        }
        assertEquals("30001", comment.getExtId());
    }

    /**
     * A coupon that user 10002 sends from a chat client (its address carries the client's resource)
     * is stored and acknowledged: the delivery receipt for its packet id reaches 10002.
     */
    @Test
    public void aCouponSentToTheUserIsAcknowledgedToItsSender() throws Exception {
        PhoneSignIn.signIn(api, "13800000001", "alveria1");
        waitFor(() -> xmpp.isAvailable("10001"));
        XMPPTCPConnection other = xmpp.login("10002");
        try {
            List<String> received = new CopyOnWriteArrayList<>();
            other.addAsyncStanzaListener(stanza -> received.add(stanza.toXML().toString()), new StanzaTypeFilter(Message.class));
            long now = System.currentTimeMillis() / 1000; // a coupon id of its own: the app's DB outlives a test
            String packetId = "cp" + now;
            other.sendStanza(message(packetId, "[优惠券:" + now + ",街角咖啡,拿铁第二杯半价,周末可用,2026-12-31]"));
            BooleanSupplier acknowledged = () -> received.stream().anyMatch(stanza -> stanza.contains(packetId));
            waitFor(() -> {
                runChatService(); // the receipt is sent through the chat service
                return acknowledged.getAsBoolean();
            });
            assertTrue(received.toString(), acknowledged.getAsBoolean());
        } finally {
            other.disconnect();
            Smackable.getInstance().disconnect(true);
        }
    }

    private static Message message(String packetId, String body) {
        Message msg = new Message(XmppServerRule.jid("10001"), Message.Type.chat);
        msg.setStanzaId(packetId);
        msg.setBody(body);
        return msg;
    }

    /** Hands the chat service each action the app has started since (as Android does). */
    private static void runChatService() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent next = shadowOf(app).getNextStartedService(); next != null; next = shadowOf(app).getNextStartedService()) {
            if (XMPPService.class.getName().equals(next.getComponent().getClassName())) {
                Robolectric.buildService(XMPPService.class, next).create().startCommand(0, 1);
            }
        }
    }

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
