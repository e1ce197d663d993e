/*
 * Checks the friend picker started by SelectFriendActivity.selectContact against a stub API
 * server. The test signs user 10001 in through the static Session, calls selectContact from a
 * plain activity and replays the recorded for-result intent into the picker. It waits for the list
 * to load, expects the one mutual friend, taps that row and checks the OK result carrying the
 * friend's uid. signOut clears Session afterwards.
 */
package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.library.common.Session;
import cn.alveria.stubs.server.ApiServerRule;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Choosing a friend (SelectFriendActivity.selectContact): only users who follow each other with
 * the signed-in user are offered (a one-way fan is not); a tap returns the friend's uid.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectFriendTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void offersMutualFriendsAndReturnsTheChosenOne() throws Exception {
        Session.setId("10001");
        Session.setCookie("_session_id=" + api.server().openSession(api.store().get("users", "10001")) + "; domain=sample.example; path=/");
        // A plain Activity is the caller, so the for-result start is recorded rather than
        // launched.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SelectFriendActivity.selectContact(caller);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;

        SelectFriendActivity activity = Robolectric.buildActivity(SelectFriendActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.contactsListView);
        // The list is empty until the server's reply is handled on the main looper.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount()); // 10002 follows back; 10003 is only a fan
        // The row is built and bound directly, since no layout pass has run to create it.
        View row = row(list, 0);
        assertEquals("阿杰", ((TextView) row.findViewById(R.id.commonFriendsListItemNameTextView)).getText().toString());

        // Finishing and the result are checked right after the tap with no wait, so the picker
        // must set them synchronously in its click handler.
        row.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("10002", shadowOf(activity).getResultIntent().getStringExtra("uid"));
    }

    @After
    public void signOut() {
        // Session is static, so it is reset for later test classes.
        Session.setId(null);
        Session.setCookie(null);
    }

    /** The row the list's adapter makes for a position. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        // Creating and binding a holder directly yields the row without a layout pass; the raw
        // Adapter type is why the warning is suppressed.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Lets the loopj replies reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 1500 rounds of 20 ms, about 30 s; on timeout it returns quietly and the assertion that
        // follows fails.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
