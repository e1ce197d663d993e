/*
 * Opens topic 90002 through the router, finds the hot or latest tab's fragment in the topic page
 * and counts the posts its list holds once the reply arrives. postsShownBy carries those shared
 * steps, so the two tab tests differ only in the fragment class. A third test adds an empty topic
 * 90003 to the server store and waits for the empty list's cover word.
 */
package cn.alveria.module.post.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import cn.alveria.Shown;
import cn.alveria.component.router.Router;
import cn.alveria.module.post.BasePostListFragment;
import cn.alveria.stubs.server.ApiServerRule;

import com.google.gson.JsonObject;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The two post tabs of a topic (route /topic): hot and latest each list the topic's posts from
 * the stand-in server (seed topic 90002 "一碗好面" is named by post 30001 only).
 */
@RunWith(RobolectricTestRunner.class)
public class TopicPostTabsTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void theHotTabListsThePostsOfTheTopic() throws Exception {
        assertEquals(1, postsShownBy(TopicHotPostFragment.class));
    }

    @Test
    public void theLatestTabListsThePostsOfTheTopic() throws Exception {
        assertEquals(1, postsShownBy(TopicLatestPostFragment.class));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aTopicWithoutPostsSaysSo() throws Exception {
        // A topic with only an id and a title is stored, so the page can load it while no post
        // names it.
        JsonObject topic = new JsonObject();
        topic.addProperty("id", "90003");
        topic.addProperty("title", "新话题");
        api.store().insert("topics", topic);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The topic ID is the only one that differs from the other tests; SHOP_ID is sent empty,
        // as in the tab tests.
        Router.getInstance().createRequest("/topic").putParam("SHOP_ID", "").putParam("TOPIC_ID", "90003").open(caller);
        TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        // no post names the topic: the cover over the empty list says so rather than leaving it blank
        assertTrue("no word on the empty post list's cover", Shown.waitFor(activity, "暂无帖子"));
    }

    /**
     * Builds the topic page from the intent the router records, picks the fragment of the given
     * class, waits for its list to fill and returns the adapter's item count.
     */
    private static int postsShownBy(Class<? extends BasePostListFragment> tab) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/topic")
                .putParam("SHOP_ID", "")
                .putParam("TOPIC_ID", "90002")
                .open(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();

        TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        BasePostListFragment fragment = null;
        // The fragments are searched right after setup, so the tabs must already be added by then;
        // if several match, the last one found is kept.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                fragment = (BasePostListFragment) f;
            }
        }
        RecyclerView list = fragment.getRecyclerView();
        // The adapter may still be null before the fragment sets it, so both null and empty keep
        // the wait going, for 1500 rounds of 20 ms (30 s) at most.
        for (int i = 0; i < 1500 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list.getAdapter().getItemCount();
    }
}
