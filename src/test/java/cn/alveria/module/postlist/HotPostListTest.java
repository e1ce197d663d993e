/*
 * Builds a hot post list fragment whose presenter serves shop 20002 from the app's own post
 * repository, adds it to a plain FragmentActivity, and waits until its list holds the shop's one
 * post. The presenter is set before the commit, because commitNow runs the fragment's lifecycle
 * straight away.
 */
package cn.alveria.module.postlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import cn.alveria.data.repository.post.PostRepository;
import cn.alveria.module.base.DfaceApplication;
import cn.alveria.module.postlist.presenter.HotPostListPresenter;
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
 * The hot post list of a shop, in a plain host activity (nothing in the app hosts it), with its
 * presenter on the app's post repository (seed: 老张面馆 has post 30001).
 */
@RunWith(RobolectricTestRunner.class)
public class HotPostListTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void listsThePostsWrittenAtTheShop() throws Exception {
        // The repository is read from a private application field, so the presenter works on the
        // same instance the app built.
        Field posts = DfaceApplication.class.getDeclaredField("postRepository");
        posts.setAccessible(true);
        PostRepository repository = (PostRepository) posts.get(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HotPostListFragment fragment = new HotPostListFragment();
        fragment.setPresenter(new HotPostListPresenter(fragment, repository, "20002"));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        IRecyclerView list = fragment.postListView;
        // The list is read from the fragment's postListView field; the poll runs up to 1500 times,
        // 20 ms apart (30 s), idling the main looper so the reply can fill the adapter.
        for (int i = 0; i < 1500 && list.getIAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, list.getIAdapter().getItemCount());
    }
}
