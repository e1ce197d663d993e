package cn.alveria.module.message.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.data.remote.xmpp.extension.ShopExtension;
import cn.alveria.data.repository.session.SessionRepositoryImpl;
import cn.alveria.domain.account.Account;
import cn.alveria.module.base.DfaceApplication;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.XmppServerRule;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/**
 * A system notice that reaches the signed-in user over the chat server is listed in
 * /systemMessage (opened as the message tab opens it) with the shop's name and its text.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // see XmppServerRule
public class SystemNoticeTest {
    @ClassRule public static XmppServerRule xmpp = new XmppServerRule("stubs/seed/start.json");
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    /** Smack waits 5 s for each reply of a connection (the app's is made as the application starts): too short on a loaded machine. */
    @BeforeClass
    public static void waitLongerForReplies() {
        SmackConfiguration.setDefaultPacketReplyTimeout(30000);
    }

    @Test
    public void aNoticeOverChatIsListed() throws Exception {
        String token = api.server().openSession(api.store().get("users", "10001"));
        Field sessions = DfaceApplication.class.getDeclaredField("appRepository");
        sessions.setAccessible(true);
        ((SessionRepositoryImpl) sessions.get(RuntimeEnvironment.getApplication())).saveSession(new Account("10001", token));
        waitFor(() -> xmpp.isAvailable("10001"));
        assertTrue(xmpp.isAvailable("10001"));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/systemMessage").go(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        SystemMessagesActivity screen = Robolectric.buildActivity(SystemMessagesActivity.class, started).setup().get();

        // the notice as the server sends it: id SYSTEM..., the text, the shop it comes from
        XMPPTCPConnection server = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setHost("127.0.0.1").setPort(xmpp.port()).setServiceName(XmppServerRule.DOMAIN)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.required).build());
        server.connect();
        server.login("10003", "");
        try {
            Message notice = new Message(XmppServerRule.jid("10001"), Message.Type.chat);
            notice.setStanzaId("SYSTEM-1");
            notice.setBody("你的店铺已通过审核");
            notice.addExtension(new ShopExtension("20001", "街角咖啡"));
            server.sendStanza(notice);

            View list = screen.findViewById(R.id.systemMessagesListView);
            BooleanSupplier listed = () -> {
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 1600);
                return hasText(list, "你的店铺已通过审核") && hasText(list, "街角咖啡");
            };
            waitFor(listed);
            assertTrue(listed.getAsBoolean());
        } finally {
            server.disconnect();
        }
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
