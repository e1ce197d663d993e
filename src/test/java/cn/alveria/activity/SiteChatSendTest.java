/*
 * Signs user 10001 in through Session, opens SiteChatSendActivity with shop 20002 as the "shopId"
 * extra, and clicks the topic button. The dialog that opens holds a list filled from the server.
 * The test waits for a row, clicks the first one and checks that the topic text was added to the
 * post's text field. signOut clears the static Session afterwards.
 */
package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Writing a post for a shop (Gen B, with the shop as "shopId"): the topic button offers the
 * shop's topics from the server, and the one picked joins the text.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteChatSendTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void offersTheShopsTopicsAndJoinsThePickedOne() throws Exception {
        Session.setId("10001");
        Session.setCookie("_session_id=" + api.server().openSession(api.store().get("users", "10001")) + "; domain=sample.example; path=/");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SiteChatSendActivity.class);
        intent.putExtra("shopId", "20002");
        SiteChatSendActivity activity = Robolectric.buildActivity(SiteChatSendActivity.class, intent).setup().get();

        activity.findViewById(R.id.TpoicButton).performClick();
        // getLatestDialog is read right after the click, so the click must show the dialog at
        // once; only the list's contents arrive later.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView topics = (ListView) dialog.findViewById(R.id.searchListView);
        // The dialog shows before its list is filled; polling until the adapter has a row lets the
        // HTTP reply arrive and be handled.
        waitFor(() -> topics.getAdapter().getCount() > 0);
        assertEquals(1, topics.getAdapter().getCount()); // the topic of the seed's post in the noodle shop
        View row = topics.getAdapter().getView(0, null, topics);
        // performItemClick with the row at position 0 goes through the list's item-click listener,
        // as a tap would.
        topics.performItemClick(row, 0, 0);

        assertTrue(((EditText) activity.findViewById(R.id.uploadMultiImageEditText)).getText().toString().contains("一碗好面"));
        // Runs any main-looper work that the pick posted before the test ends and signOut clears
        // the session.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void signOut() {
        Session.setId(null);
        Session.setCookie(null);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms and idles the main looper, for 1500 rounds (30 s) at most; it returns
        // quietly on timeout, and the assertions that follow report the failure.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
