package cn.alveria.module.message.view;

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

import cn.alveria.R;
import cn.alveria.component.router.Router;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * The message tab (/chatHistory) with a visit and a system notice that came over the chat server:
 * deleting the visitors row (long press, 删除) empties /visitorMessage, while the system row stays
 * and /systemMessage still lists the notice.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // see XmppServerRule
public class DeleteVisitorsRowTest {
    @ClassRule public static XmppServerRule xmpp = new XmppServerRule("stubs/seed/start.json");
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    /** Smack waits 5 s for each reply of a connection (the app's is made as the application starts): too short on a loaded machine. */
    @BeforeClass
    public static void waitLongerForReplies() {
        SmackConfiguration.setDefaultPacketReplyTimeout(30000);
    }

    @Test
    public void clearsTheVisitorsAndKeepsTheNotices() throws Exception {
        String token = api.server().openSession(api.store().get("users", "10001"));
        Field sessions = DfaceApplication.class.getDeclaredField("appRepository");
        sessions.setAccessible(true);
        ((SessionRepositoryImpl) sessions.get(RuntimeEnvironment.getApplication())).saveSession(new Account("10001", token));
        waitFor(() -> xmpp.isAvailable("10001"));
        assertTrue(xmpp.isAvailable("10001"));

        // as MainActivity's pager takes its pages
        MessageFragment tab = (MessageFragment) Router.getInstance().getFragment("/chatHistory");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        // user 10002 visits, and a system notice comes, as the server sends them
        View list = tab.getView().findViewById(R.id.contentView);
        XMPPTCPConnection other = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setHost("127.0.0.1").setPort(xmpp.port()).setServiceName(XmppServerRule.DOMAIN)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.required).build());
        other.connect();
        other.login("10002", "");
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
        waitFor(() -> hasText(laidOut(noticeList), "你的店铺已通过审核"));
        assertTrue(hasText(laidOut(noticeList), "你的店铺已通过审核"));
        assertEquals(0, ((ViewGroup) laidOut(visitors.findViewById(R.id.visitorListView))).getChildCount());
    }

    private static Activity open(String route, Class<? extends Activity> screen) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest(route).go(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** The laid-out row of the message tab whose name is the text, or null. */
    private static View row(View list, String name) {
        laidOut(list);
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            View row = ((ViewGroup) list).getChildAt(i);
            TextView nameView = (TextView) row.findViewById(R.id.userNameView);
            if (nameView != null && name.contentEquals(nameView.getText())) {
                return row;
            }
        }
        return null;
    }

    private static View laidOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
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
