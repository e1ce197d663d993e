/*
 * Sends a notice over a real chat connection. User 10001 is signed in to both the API and chat
 * server rules, and /systemMessage is opened through the router. A second connection, logged in as
 * 10003, sends a chat stanza with a SYSTEM- id, a body and a ShopExtension. The test keeps laying
 * the list out until it shows both the body and the shop name. Both rules are class-scoped and
 * seeded from the same file, so the users and shops they share match.
 */
package cn.alveria.module.message.view;

import static cn.alveria.LaidOut.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.alveria.LaidOut;
import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.data.remote.xmpp.extension.ShopExtension;
import cn.alveria.module.base.SignedIn;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.XmppServerRule;

import java.util.function.BooleanSupplier;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * A system notice that reaches the signed-in user over the chat server is listed in
 * /systemMessage (opened as the message tab opens it) with the shop's name and its text.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // see XmppServerRule
public class SystemNoticeTest {
    @ClassRule public static XmppServerRule xmpp = new XmppServerRule("stubs/seed/start.json").replyTimeout(30000);
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void aNoticeOverChatIsListed() throws Exception {
        SignedIn.chat(api, xmpp, "10001");
        // The send happens only once the chat server reports 10001 available, so the stanza has a
        // signed-in recipient.
        assertTrue(xmpp.isAvailable("10001"));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/systemMessage").go(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        SystemMessagesActivity screen = Robolectric.buildActivity(SystemMessagesActivity.class, started).setup().get();

        // the notice as the server sends it: id SYSTEM..., the text, the shop it comes from
        XMPPTCPConnection server = xmpp.login("10003");
        try {
            Message notice = new Message(XmppServerRule.jid("10001"), Message.Type.chat);
            notice.setStanzaId("SYSTEM-1");
            notice.setBody("你的店铺已通过审核");
            // The shop name given here, not the sender's user name, is what the list is expected
            // to show beside the text.
            notice.addExtension(new ShopExtension("20001", "街角咖啡"));
            server.sendStanza(notice);

            View list = screen.findViewById(R.id.systemMessagesListView);
            // Each check first passes the list through LaidOut.of and then searches its TextViews
            // for both strings; the row counts as listed only when both are present.
            BooleanSupplier listed = () -> {
                LaidOut.of(list);
                return LaidOut.holds(list, TextView.class, "你的店铺已通过审核") && LaidOut.holds(list, TextView.class, "街角咖啡");
            };
            waitFor(listed);
            // The condition is evaluated once more, so the test fails here if the wait ran out
            // without it holding.
            assertTrue(listed.getAsBoolean());
        } finally {
            // Disconnecting in finally closes the 10003 connection even when the wait or the
            // assertion fails.
            server.disconnect();
        }
    }
}
