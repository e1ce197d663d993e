/*
 * Checks that a topic's post list fills from the stub server once the fragment is attached to a
 * bare host activity with a presenter built on the application's own post repository. The
 * repository is read from the application by reflection, so the presenter reads the same seeded
 * data the app would. The presenter is set before the fragment is committed. The test then pumps
 * the main looper until the list holds an item, for at most 1500 × 20 ms = 30 s.
 */
package cn.alveria.module.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import cn.alveria.data.repository.post.PostRepository;
import cn.alveria.module.base.DfaceApplication;
import cn.alveria.module.post.widget.PostsPresenter;
import cn.alveria.stubs.server.ApiServerRule;

import com.aspsine.irecyclerview.IRecyclerView;

import java.lang.reflect.Field;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A topic's posts, in a plain host activity (nothing in the app hosts the fragment), with its
 * presenter on the app's post repository (seed topic 90002 "一碗好面" is named by post 30001).
 */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailFragmentTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void listsThePostsOfTheTopic() throws Exception {
        Field posts = DfaceApplication.class.getDeclaredField("postRepository");
        posts.setAccessible(true);
        // The field is private, so setAccessible comes first; the value is the live application
        // instance's repository, not a new one.
        PostRepository repository = (PostRepository) posts.get(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TopicDetailFragment fragment = new TopicDetailFragment();
        fragment.setPresenter(new PostsPresenter(fragment, repository, "", "90002"));
        // commitNow attaches the fragment right away, so postListView can be read on the next line
        // without idling first.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        IRecyclerView list = fragment.postListView;
        // Replies come in off the main thread: the sleep gives them time and the idle runs what
        // they posted. The loop stops at the first non-empty count or after 1500 rounds.
        for (int i = 0; i < 1500 && list.getIAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // A timeout leaves the count at 0, so a list that never loads fails here rather than in
        // the loop.
        assertEquals(1, list.getIAdapter().getItemCount());
    }
}
