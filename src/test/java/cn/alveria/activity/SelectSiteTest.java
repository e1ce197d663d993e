/*
 * Checks the place picker opened by SelectSiteActivity.selectSite against a stub API server. The
 * test signs user 10001 in through the static Session and inserts three check-ins, one place
 * twice. It calls selectSite from a plain activity, replays the recorded for-result intent into
 * the picker and waits for the list. It expects two rows, newest first with no repeat, then taps
 * the second and checks the OK result carrying that sid. signOut clears Session afterwards.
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

import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Choosing a place for a post (SelectSiteActivity.selectSite): the list holds the places of the
 * user's latest check-ins, newest first and each once; a tap returns its sid to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectSiteTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void listsTheLatestCheckinsAndReturnsTheChosenOne() throws Exception {
        Session.setId("10001");
        Session.setCookie("_session_id=" + api.server().openSession(api.store().get("users", "10001")) + "; domain=sample.example; path=/");
        // The order of insertion is 20001, 20003, 20001. Newest first with repeats dropped gives
        // 20001 and then 20003, so two rows result.
        for (String sid : new String[]{"20001", "20003", "20001"}) {
            JsonObject checkin = new JsonObject();
            checkin.addProperty("userId", "10001");
            checkin.addProperty("shopSid", sid);
            api.store().insert("checkins", checkin);
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SelectSiteActivity.selectSite(caller);
        // A plain caller means the for-result start is only recorded, and its intent is then
        // replayed into the picker.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;

        SelectSiteActivity activity = Robolectric.buildActivity(SelectSiteActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.sitesListView);
        // The count stays 0 until the server reply is handled on the main looper.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Two rows, not three, because the second 20001 check-in is folded into the first.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("街角咖啡", ((TextView) row(list, 0).findViewById(R.id.traceNameView)).getText().toString());
        // Rows are built and bound directly by the helper, so no layout pass is needed.
        View second = row(list, 1);
        assertEquals("星空影院", ((TextView) second.findViewById(R.id.traceNameView)).getText().toString());

        // Finishing and the result are asserted with no wait, so the tap must set them
        // synchronously.
        second.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The second row is 20003, so that is the sid the caller gets.
        assertEquals("20003", shadowOf(activity).getResultIntent().getStringExtra("sid"));
    }

    @After
    public void signOut() {
        // Session is static and would otherwise leave later test classes signed in.
        Session.setId(null);
        Session.setCookie(null);
    }

    /** The row the list's adapter makes for a position. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        // Creating and binding a holder directly gives the row for any position without a layout
        // pass; the raw Adapter type is why the warning is suppressed.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Lets the loopj replies reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // About 30 s in 20 ms steps; a timeout returns quietly and the assertion that follows
        // fails.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
