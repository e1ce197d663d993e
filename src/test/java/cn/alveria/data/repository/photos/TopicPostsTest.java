/*
 * Loads a topic's posts through TopicPostsRepositoryImpl and reads them back from its observed
 * stream. The load helper subscribes to observeTopicPosts before it calls loadTopicPosts, so lists
 * produced by the load are caught as emissions. It then waits on the load's LoadResult and returns
 * the latest list. Unlike the comment test, no session or Authorization header is set up here.
 */
package cn.alveria.data.repository.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.alveria.data.remote.api.ApiHost;
import cn.alveria.data.remote.api.TopicPostRemoteImpl;
import cn.alveria.data.remote.api.request.ApiCallHandler;
import cn.alveria.data.remote.api.service.PostApi;
import cn.alveria.data.store.LoadResult;
import cn.alveria.data.store.MemoryStore;
import cn.alveria.domain.account.AccountState;
import cn.alveria.domain.model.Post;
import cn.alveria.stubs.server.ApiServerRule;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A topic's posts (the lists of the topic screen, TopicPostsRepositoryImpl) from the stand-in
 * server: the posts that name the topic, and none from a shop where nobody wrote about it.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicPostsTest {
    @Rule public ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void aTopicListsThePostsThatNameIt() throws Exception {
        TopicPostsRepositoryImpl repository = repository();

        // An empty shop id is passed, where the second test passes 20001. With the empty id, topic
        // 90002 yields post 30001 alone.
        List<Post> posts = load(repository, "", "90002");

        assertEquals(1, posts.size());
        assertEquals("30001", posts.get(0).getId());
        assertEquals("今天的葱油拌面很香", posts.get(0).getContent());
    }

    @Test
    public void aShopWithoutPostsOnTheTopicListsNone() throws Exception {
        // Same topic, now limited to shop 20001. The result passes whether the stream emitted an
        // empty list or nothing at all.
        assertTrue(load(repository(), "20001", "90002").isEmpty());
    }

    private TopicPostsRepositoryImpl repository() {
        PostApi service = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .baseUrl(ApiHost.url("https://api.service.example/"))
                .build()
                .create(PostApi.class);
        final AccountState me = new AccountState();
        me.setId("10001");
        return new TopicPostsRepositoryImpl(new MemoryStore<Post>(),
                new TopicPostRemoteImpl(service, new ApiCallHandler(null)), () -> me);
    }

    /**
     * Returns an empty list when observeTopicPosts emitted nothing, so "no emission" and "an empty
     * list" both read as none.
     */
    private List<Post> load(TopicPostsRepositoryImpl repository, String shopId, String topicId) throws Exception {
        final List<List<Post>> lists = new ArrayList<>();
        // Subscribed first so that no emission caused by the load is missed.
        repository.observeTopicPosts(shopId, topicId, false).subscribe(lists::add);
        final List<LoadResult> states = new ArrayList<>();
        repository.loadTopicPosts(shopId, topicId, false).subscribe(states::add);
        for (int i = 0; i < 1500 && (states.isEmpty() || states.get(states.size() - 1).isLoading()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails here if the load ended in an error or was still loading after about 30 s. If no
        // state arrived, the index -1 throws instead.
        assertTrue(states.get(states.size() - 1).isSuccess());
        return lists.isEmpty() ? new ArrayList<Post>() : lists.get(lists.size() - 1);
    }
}
