package cn.alveria.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity.P2PChatActivity;
import cn.alveria.library.cache.FollowsCache;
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
 * The Gen-B contacts pages (no host of their own: a plain activity holds each): my fans (who follow
 * me, from follow_info/followers), whom I follow, and my friends (only those who follow me back;
 * 10003 is only a fan). A tap on a row opens a chat with that user.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsPagesTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void listsMyFansAndOpensAChat() throws Exception {
        ListView list = open(new FansFragment(), 2);
        assertEquals("Mia", name(list, 1));
    }

    @Test
    public void listsWhomIFollowAndOpensAChat() throws Exception {
        open(new FollowsFragment(), 1);
    }

    @Test
    public void listsMyMutualFriendsAndOpensAChat() throws Exception {
        open(new FriendsFragment(), 1);
    }

    /** Shows the page signed in as 10001, checks it lists count users with 阿杰 first, and taps him. */
    private static ListView open(Fragment page, int count) throws Exception {
        Session.setId("10001");
        Session.setCookie("_session_id=" + api.server().openSession(api.store().get("users", "10001")) + "; domain=sample.example; path=/");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        ListView list = (ListView) page.getView().findViewById(R.id.contactsListView);
        waitFor(() -> list.getAdapter().getCount() >= count);
        assertEquals(count, list.getAdapter().getCount());
        assertEquals("阿杰", name(list, 0));
        View row = list.getAdapter().getView(0, null, list);
        row.performClick();
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertEquals(P2PChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10002", chat.getStringExtra("toUid"));
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }
    @After
    public void signOut() {
        Session.setId(null);
        Session.setCookie(null);
        FollowsCache.clear();
    }

    private static String name(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.commonFriendsListItemNameTextView)).getText().toString();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
