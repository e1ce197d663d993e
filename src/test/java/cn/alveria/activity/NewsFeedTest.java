/*
 * Builds NewsFeedActivity signed in as seeded user 10001. In the first test a chat message from
 * user 10002 is first saved through XMPPMessageSaver. The list must then show that one entry, and
 * a click on it starts UserInfoActivity with the sender's id. In the second nothing is saved, and
 * the list view goes INVISIBLE while the empty view shows its text.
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
import cn.alveria.entities.db.NewsFeed;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.entities.setting.SessionID;
import cn.alveria.service.XMPPMessageSaver;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.utils.intent.IntentHelper;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.jivesoftware.smack.packet.Message;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The news feed (the discover tab's "新鲜事"): it lists what friends sent over chat; a tap on a
 * text entry opens the sender's profile. With nothing received it shows its empty text.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedTest {

    /**
     * One stub server for the class, seeded from start.json; open() takes users from its store.
     */
    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    /**
     * Opens a session for 10001 each time, so both tests start signed in the same way.
     */
    private static NewsFeedActivity open() {
        SessionID.getInstance().setSessionId(api.server().openSession(api.store().get("users", "10001")));
        SelfInfo.getInstance().setId("10001");
        // An empty parameter map, so the screen gets no extras beyond what IntentHelper adds.
        Intent intent = IntentHelper.newIntentWithParams(RuntimeEnvironment.getApplication(), NewsFeedActivity.class,
                new HashMap<String, Object>());
        return Robolectric.buildActivity(NewsFeedActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheFeedAndOpensTheSendersProfile() throws Exception {
        // 阿杰 sent a text entry, as the chat service saves it.
        Message msg = new Message("10001@chat.example");
        msg.setFrom("10002@chat.example/phone");
        msg.setStanzaId("n1");
        msg.setBody("我在老张面馆");
        // Saved before the screen opens, so the feed is already in the database when the screen
        // reads it.
        XMPPMessageSaver.receivedNewsFeedMessageToDB(msg, RuntimeEnvironment.getApplication());

        NewsFeedActivity activity = open();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lvNewsfeed)).getRefreshableView();
        // The feed entries, excluding header and footer rows, must number exactly one.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);

        NewsFeed feed = (NewsFeed) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals("我在老张面馆", feed.getMessage());

        // The position is offset past the header rows to hit the feed entry; a null view and id 0
        // are enough for the click.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        // friendid is the sender's bare id, 10002, without the domain and resource.
        assertEquals("10002", profile.getStringExtra("friendid"));
    }

    @Test
    public void withNothingReceivedItShowsTheEmptyText() throws Exception {
        NewsFeedActivity activity = open();
        View list = activity.findViewById(R.id.lvNewsfeed);
        // With no entries the list turns INVISIBLE, not GONE, and the empty view shows instead.
        waitFor(() -> list.getVisibility() == View.INVISIBLE);

        assertEquals(View.INVISIBLE, list.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
        assertEquals(activity.getString(R.string.new_feed_no_data),
                ((TextView) activity.findViewById(R.id.empty_text)).getText().toString());
    }

    /**
     * Up to 1500 rounds of 20 ms sleep plus an idle (30 s); it stops early once the condition
     * holds and leaves failing to the asserts.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
