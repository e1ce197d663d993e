package cn.alveria.module.post.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import cn.alveria.component.router.Router;
import cn.alveria.module.post.BasePostListFragment;
import cn.alveria.stubs.server.ApiServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

    private static int postsShownBy(Class<? extends BasePostListFragment> tab) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/topic")
                .putParam("SHOP_ID", "")
                .putParam("TOPIC_ID", "90002")
                .open(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();

        TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        BasePostListFragment fragment = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                fragment = (BasePostListFragment) f;
            }
        }
        RecyclerView list = fragment.getRecyclerView();
        for (int i = 0; i < 1500 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list.getAdapter().getItemCount();
    }
}
