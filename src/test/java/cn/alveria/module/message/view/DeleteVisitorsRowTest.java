package cn.alveria.module.message.view;

import static cn.alveria.LaidOut.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.LaidOut;
import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.module.base.SignedIn;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.XmppServerRule;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The message tab (/chatHistory) with a visit and a system notice that came over the chat server:
 * deleting the visitors row (long press, 删除) empties /visitorMessage, while the system row stays
 * and /systemMessage still lists the notice.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // see XmppServerRule
public class DeleteVisitorsRowTest {
    @ClassRule public static XmppServerRule xmpp = new XmppServerRule("stubs/seed/start.json").replyTimeout(30000);
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void clearsTheVisitorsAndKeepsTheNotices() throws Exception {
        SignedIn.chat(api, xmpp, "10001");
        assertTrue(xmpp.isAvailable("10001"));

        // as MainActivity's pager takes its pages
        MessageFragment tab = (MessageFragment) Router.getInstance().getFragment("/chatHistory");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        // user 10002 visits, and a system notice comes, as the server sends them
        View list = tab.getView().findViewById(R.id.contentView);
        XMPPTCPConnection other = xmpp.login("10002");
        try {
            Message visit = new Message(XmppServerRule.jid("10001"));
            visit.setStanzaId("VISIT-1");
            visit.setBody("阿杰 看了你的主页");
            other.sendStanza(visit);
            Message notice = new Message(XmppServerRule.jid("10001"), Message.Type.chat);
            notice.setStanzaId("SYSTEM-1");
            notice.setBody("你的店铺已通过审核");
            other.sendStanza(notice);
            // the sender stays until both arrive: Vysper drops the stanzas a closing session still has queued
            waitFor(() -> row(list, "谁访问了你") != null && row(list, "系统消息") != null);
        } finally {
            other.disconnect();
        }

        row(list, "谁访问了你").performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.optionListView);
        options.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(row(list, "系统消息") != null);

        // the visitors are gone, the system notices stay
        Activity visitors = open("/visitorMessage", VisitorListActivity.class);
        Activity notices = open("/systemMessage", SystemMessagesActivity.class);
        View noticeList = notices.findViewById(R.id.systemMessagesListView);
        waitFor(() -> LaidOut.holds(LaidOut.of(noticeList), TextView.class, "你的店铺已通过审核"));
        assertTrue(LaidOut.holds(LaidOut.of(noticeList), TextView.class, "你的店铺已通过审核"));
        assertEquals(0, ((ViewGroup) LaidOut.of(visitors.findViewById(R.id.visitorListView))).getChildCount());
    }

    private static Activity open(String route, Class<? extends Activity> screen) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest(route).go(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** The laid-out row of the message tab whose name is the text, or null. */
    private static View row(View list, String name) {
        LaidOut.of(list);
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            View row = ((ViewGroup) list).getChildAt(i);
            TextView nameView = (TextView) row.findViewById(R.id.userNameView);
            if (nameView != null && name.contentEquals(nameView.getText())) {
                return row;
            }
        }
        return null;
    }
}
