/*
 * Tests the likers list of post 30001 as user 10002. It first adds user 10003 to the post's likers
 * in the store so that two rows are expected. After the reply fills the adapter, it checks the
 * count, the hidden loading layout and both names, accepting either order. A click on the added
 * user's row must start UserHomePageActivity with userId 10003. The @After method takes the added
 * liker back out so the shared store returns to its seeded state.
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
 * The likers of a post (opened from a post's like count with its id as "photoId") are listed by
 * name; a tap on another user opens his home page.
 */
@RunWith(RobolectricTestRunner.class)
public class PraiseUserListTest {

    /**
     * Static, so the store changed in the test and restored in signOut is one instance for the
     * class.
     */
    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void listsTheLikersAndOpensOne() throws Exception {
        Session.setId("10002");
        Session.setCookie("_session_id=" + api.server().openSession(api.store().get("users", "10002")) + "; domain=sample.example; path=/");
        // Changed before the build so the first request already sees it. The expected count of 2
        // rests on the seed having exactly one liker of 30001.
        api.store().get("posts", "30001").getAsJsonArray("likers").add("10003"); // Mia likes it too
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PraiseUserListActivity.class);
        intent.putExtra("photoId", "30001"); // as PostDetailActivity builds it
        PraiseUserListActivity activity = Robolectric.buildActivity(PraiseUserListActivity.class, intent).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.praiseUserListView);
        // The adapter may stay empty until the reply arrives, so this waits for any rows before
        // checking the exact count.
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.praiseUserListLoadingLayout).getVisibility());
        // Row order is not fixed. If the added user is at index 1, then mia is 1 and the other
        // name is read at 1 - 1 = 0.
        int mia = "Mia".equals(name(list, 0)) ? 0 : 1;
        assertEquals("小林", name(list, 1 - mia));

        // Clicks using a row view built by the adapter; the id argument 0 is not what is checked.
        list.performItemClick(list.getAdapter().getView(mia, null, list), mia, 0);
        // The shadow records the intent the click tried to start instead of launching it.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserHomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("10003", home.getStringExtra("userId"));
    }

    private static String name(ListView list, int position) {
        // A fresh view from getView(position, null, list) needs no layout, so names can be read
        // before the list is drawn.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.praiseUserListItemNameTextView)).getText().toString();
    }

    @After
    public void signOut() {
        // Gson's JsonArray.remove(JsonElement) drops the first equal element, undoing the add even
        // when the test failed.
        api.store().get("posts", "30001").getAsJsonArray("likers").remove(new com.google.gson.JsonPrimitive("10003"));
        Session.setId(null);
        Session.setCookie(null);
    }

    /**
     * At most 1500 rounds of 20 ms plus a looper idle, about 30 s. A timeout returns quietly.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
