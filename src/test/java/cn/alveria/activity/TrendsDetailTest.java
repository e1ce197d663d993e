/*
 * Opens the detail screen for post 30001 as signed-in user 10001 and takes the list's first row,
 * the header, straight from its adapter. It polls until the author's name is filled, checks the
 * header's shop, text and like count, then clicks the like-count button and the shop name. Each
 * click is checked through the intent it starts, read from Robolectric's queue of started
 * activities, for its target class and extra. The @After hook clears the static Session.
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

/**
 * A friend's post in detail (Gen B, the post as "photoId"): author, shop, text and likes from
 * photos/detail_new; the like count opens the likers, the shop name the shop.
 */
@RunWith(RobolectricTestRunner.class)
public class TrendsDetailTest {

    /**
     * One stub server and store for the whole class, seeded once.
     */
    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void showsThePostAndOpensItsLikers() throws Exception {
        // The session is set before the activity is built so the detail request runs as 10001.
        Session.setId("10001");
        Session.setCookie("_session_id=" + api.server().openSession(api.store().get("users", "10001")) + "; domain=sample.example; path=/");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrendsDetailActivity.class);
        intent.putExtra("photoId", "30001");
        // setup() takes the activity through create, start and resume, which is when it sends its
        // requests.
        TrendsDetailActivity activity = Robolectric.buildActivity(TrendsDetailActivity.class, intent).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.trendsDetailListView);
        // The header is built by the adapter from position 0 with no view to reuse; the wait below
        // ends early only if the loaded post is written into this same view.
        View header = list.getAdapter().getView(0, null, list);
        TextView name = (TextView) header.findViewById(R.id.trendsDetailNameTextView);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("阿杰", name.getText().toString());
        assertEquals("老张面馆", ((TextView) header.findViewById(R.id.trendsDetailSiteNameTextView)).getText().toString());
        assertEquals("今天的葱油拌面很香", ((TextView) header.findViewById(R.id.trendsDetailContentTextView)).getText().toString());
        // The like count is shown as text, so the seeded count of one is compared as "1".
        assertEquals("1", ((TextView) header.findViewById(R.id.trendsDetailPraiseCountTextView)).getText().toString());

        header.findViewById(R.id.trendsDetailPraiseUserListButton).performClick();
        // getNextStartedActivity takes the oldest intent started and not yet read, so each click's
        // intent is checked in turn; nothing is actually launched.
        Intent likers = shadowOf(activity).getNextStartedActivity();
        assertEquals(PraiseUserListActivity.class.getName(), likers.getComponent().getClassName());
        assertEquals("30001", likers.getStringExtra("photoId"));

        // The shop name opens the shop page with the post's shop id.
        header.findViewById(R.id.trendsDetailSiteNameTextView).performClick();
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(SiteActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("20002", shop.getStringExtra("shopId"));
        // Runs any main-thread tasks the clicks posted before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void signOut() {
        // Clears the static sign-in so it can't leak into later tests.
        Session.setId(null);
        Session.setCookie(null);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 1500 passes of 20 ms, 30 s in all, sleeping for the reply thread and then idling
        // the main looper.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
