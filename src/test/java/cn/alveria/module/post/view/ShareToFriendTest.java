/*
 * Signs user 10001 in, opens user 10003's home page through the router, opens its share menu and
 * picks a friend, then checks that pressing send leaves exactly one share message from 10001 to
 * 10002 in the server store. Each step works on the activity or view the step before produced. The
 * main looper is idled between steps so queued UI work and replies run before the next lookup.
 */
package cn.alveria.module.post.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.data.repository.session.SessionRepositoryImpl;
import cn.alveria.domain.account.Account;
import cn.alveria.module.base.DfaceApplication;
import cn.alveria.module.share.dialog.ShareMenu;
import cn.alveria.module.user.action.UserProfileFragment;
import cn.alveria.module.user.view.UserHomePageActivity;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.Store;

import com.aspsine.irecyclerview.IRecyclerView;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sharing Mia's home page to a Lian friend: the share menu opens /selectChat, whose "my contacts"
 * row opens /selectFriend; the friend picked there (阿杰, the seed friend of 小林) gets the card.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareToFriendTest {
    /**
     * A class rule, so one server seeded from the start file lives for the whole class, and what
     * the test writes stays in its store.
     */
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void theFriendPickedUnderSelectFriendGetsTheShare() throws Exception {
        // Opening a server session for user 10001 yields the token that the app's session
        // repository stores next, so the app holds that account before any page opens.
        String token = api.server().openSession(api.store().get("users", "10001"));
        // The application keeps its session repository in a private field, so it is reached by
        // reflection; renaming that field makes this lookup throw NoSuchFieldException.
        Field sessions = DfaceApplication.class.getDeclaredField("appRepository");
        sessions.setAccessible(true);
        ((SessionRepositoryImpl) sessions.get(RuntimeEnvironment.getApplication())).saveSession(new Account("10001", token));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Under Robolectric, start only records the intent on the host; the next line takes it
        // back and builds the home page from it, with USER_ID inside.
        Router.getInstance().createRequest("/userHome").put("USER_ID", "10003").start(host);
        UserHomePageActivity page = Robolectric.buildActivity(UserHomePageActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TextView name = (TextView) ((IRecyclerView) page.findViewById(R.id.contentRecyclerView))
                .getHeaderContainer().findViewById(R.id.userNameView);
        // The header's name stays empty until the profile reply is delivered, so this wait marks
        // the page as loaded before its menu is used.
        waitFor(() -> name.getText().length() > 0);
        // The lookup below expects the actions fragment under the tag UserActions once the idle
        // has let the click's work run.
        shadowOf(page).clickMenuItem(R.id.user_home_action_more);
        shadowOf(Looper.getMainLooper()).idle();
        UserProfileFragment actions = (UserProfileFragment) page.getSupportFragmentManager().findFragmentByTag("UserActions");
        // The share menu sits in a private field of the actions fragment, so it is read by
        // reflection and its item handler is called directly, with null views.
        Field menu = UserProfileFragment.class.getDeclaredField("shareDialog");
        menu.setAccessible(true);
        ((ShareMenu) menu.get(actions)).onItemClick(null, null, null, 0); // Lian friend
        // idleFor advances the main looper's clock by a second, so delayed posts also run, not
        // just the ones already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        FriendPick.pick(page, "阿杰");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The card is looked for in the page's decor view, so after the pick its title and send
        // views must be attached to the page's window.
        View card = page.getWindow().getDecorView();
        assertEquals("Mia的个人主页", ((TextView) card.findViewById(R.id.titleView)).getText().toString());
        card.findViewById(R.id.sendView).performClick();
        // Sending is asynchronous, so the store is polled until a message to 10002 exists; the
        // asserts then require exactly one, from 10001, of kind share.
        waitFor(() -> !api.store().where("chatMessages", "to", "10002").isEmpty());

        List<JsonObject> sent = api.store().where("chatMessages", "to", "10002");
        assertEquals(1, sent.size());
        assertEquals("10001", Store.text(sent.get(0), "from"));
        assertEquals("share", Store.text(sent.get(0), "kind"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 600 times, 50 ms apart (30 s at most), idling the main looper each round so
     * posted replies run; on timeout it returns without failing and the asserts after it report
     * the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
