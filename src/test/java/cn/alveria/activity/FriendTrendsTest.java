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
 * Friends' trends (Gen B): my posts and those of the users I follow, newest first, from
 * photos/feeds; the header opens the comments on my posts.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendTrendsTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void listsThePostsOfWhomIFollowAndOpensMyComments() throws Exception {
        System.setProperty("alveria.xmpp", "127.0.0.1"); // chat login goes to loopback (kept: the chat client retries later)
        // A one-element array lets the anonymous callback set a flag that the waitFor lambda can
        // read, since captured locals must be effectively final.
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
        // The screen is built only once both sign-in and the chat UI are ready.
        waitFor(() -> signedIn[0] && XMPPChat.instance().getChatUI() != null);
        FriendTrendsActivity activity = Robolectric.buildActivity(FriendTrendsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FriendTrendsActivity.class)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.friendTrendsObservableListView);
        waitFor(() -> list.getAdapter().getCount() == 3); // the header and two posts
        // Row 0 is the header; newest first puts 小林's post at row 1, ahead of 阿杰's at row 2.
        assertEquals("小林", text(list, 1, R.id.friendTrendsListItemNameTextView));
        assertEquals("下午的拿铁", text(list, 1, R.id.friendTrendsListItemContentTextView));
        assertEquals("阿杰", text(list, 2, R.id.friendTrendsListItemNameTextView));
        assertEquals("1", text(list, 2, R.id.friendTrendsListItemPraiseCountTextView));

        // A freshly built header row is clicked, and the shadow then reports the intent it
        // started.
        list.getAdapter().getView(0, null, list).performClick();
        Intent related = shadowOf(activity).getNextStartedActivity();
        assertEquals(RelatedTrendsActivity.class.getName(), related.getComponent().getClassName());
    }

    @After
    public void signOut() {
        Session.setId(null);
        Session.setCookie(null);
    }

    /**
     * Builds the row at this position with no convertView and returns the text of the view with
     * the given id.
     */
    private static String text(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
