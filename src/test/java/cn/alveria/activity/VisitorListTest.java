/*
 * Signs user 10001 in by phone through Account, waits until the chat client has a UI, then stores
 * a visit from 10002 to 10001 by calling the messager's non-public addChat, as an arriving packet
 * would. It then opens VisitorListActivity for 10001 and waits for its single row to show the
 * visitor's name from the server. Last, it checks that a click on that row starts
 * UserHomePageActivity with userId 10002. The @After step clears the Session id and cookie so this
 * sign-in does not carry into later tests.
 */
package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.api.Account;
import cn.alveria.library.api.XMPPChat;
import cn.alveria.library.api.XMPPChatMessage;
import cn.alveria.library.api.XMPPChatUI;
import cn.alveria.library.api.xmpp.XMPPChatMessageImpl;
import cn.alveria.library.common.Session;
import cn.alveria.stubs.server.ApiServerRule;

import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Who visited me (Gen B): the visits the chat service stored are listed under the visitors' names
 * from the server; a tap on one opens his home page.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitorListTest {

    /**
     * Starts the API server once for the whole class from the seed file, so every test here reads
     * and writes the same store.
     */
    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void listsWhoVisitedMeAndOpensOne() throws Exception {
        System.setProperty("alveria.xmpp", "127.0.0.1"); // chat login goes to loopback (kept: the chat client retries later)
        // A one-element array because the anonymous callback may only capture effectively final
        // locals yet must set the flag; onFailed leaves it false, so the wait runs to its limit
        // and the checks below fail.
        final boolean[] signedIn = {false};
        Account.getInstance().loginByPhone(RuntimeEnvironment.getApplication(), "13800000001", "alveria1", new Account.Callback() {
            @Override
            public void onSucceed() {
                signedIn[0] = true;
            }

            @Override
            public void onFailed(Account.Error error, String message) {
            }
        });
        // The next statements dereference getChatUI(), so the wait also holds until it is
        // non-null, not only until the login callback ran.
        waitFor(() -> signedIn[0] && XMPPChat.instance().getChatUI() != null);
        XMPPChatMessageImpl.XMPPNormalVisitMessageImpl visit = new XMPPChatMessageImpl.XMPPNormalVisitMessageImpl();
        visit.packetId = "v1";
        visit.from = "10002";
        visit.to = "10001";
        // Sender 10002 and receiver 10001 are what the list reads: the activity below is opened
        // for 10001 and must find exactly this one visit.
        deliver(XMPPChat.instance().getChatUI().getVisitMessager(), "____MESSAGE_VISIT_UUID", visit);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VisitorListActivity.class);
        intent.putExtra("toUid", "10001");
        VisitorListActivity activity = Robolectric.buildActivity(VisitorListActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.visitorListView);
        // A count of exactly 1 shows that the single stored visit became a single row.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        TextView name = (TextView) row.findViewById(R.id.visitorListItemNameTextView);
        // The name is filled in from a later server reply after the row exists, so the test polls
        // this same TextView instead of building a new row.
        waitFor(() -> "阿杰".contentEquals(name.getText()));
        assertEquals("阿杰", name.getText().toString());

        // The row view has no parent list here, so only a click listener set on the row itself can
        // start the home page.
        row.performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserHomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("10002", home.getStringExtra("userId"));
    }

    @After
    public void signOut() {
        Session.setId(null);
        Session.setCookie(null);
    }

    /** Stores a message as the chat service does when it arrives (XMPPChatImpl's packet listener). */
    private static void deliver(XMPPChatUI.XMPPChatMessager messager, String uid, XMPPChatMessage message) throws Exception {
        Method addChat = XMPPChatUI.XMPPChatMessager.class.getDeclaredMethod("addChat", String.class, XMPPChatMessage.class);
        addChat.setAccessible(true);
        addChat.invoke(messager, uid, message);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 1500 rounds of 20 ms, about 30 s. The loop stops as soon as done holds and
        // returns quietly on timeout, so the assertion after it reports the failure.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Runs the tasks queued on the main looper, where results posted from background work
            // are handled; without it the condition would never change.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
