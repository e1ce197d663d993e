/*
 * Sends a comment through PhotoInteractionsImpl.addComment and then reads the server's comments
 * table directly to see what was stored. The comment helper builds the whole chain on each call.
 * It opens a session for seed user 10001, sends that token on every request, wires PostApi through
 * TopicPostRemoteImpl into the interactions object, and pumps the main looper until the emitted
 * LoadResult stops loading. Both tests count the rows for post 30002, so they rely on that post
 * having no comments before they run.
 */
package cn.alveria.data.repository.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A comment written on the post detail screen (PhotoInteractions.addComment) reaches the stand-in
 * server as the post's comment, with its text; an empty one is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PostCommentTest {
    @Rule public ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void aCommentIsStoredWithItsText() throws Exception {
        LoadResult result = comment("30002", "好香");

        assertTrue(result.isSuccess());
        List<JsonObject> comments = api.store().where("comments", "postSid", "30002");
        assertEquals(1, comments.size());
        assertEquals("好香", comments.get(0).get("content").getAsString());
        // 10001 is the user named by both the session token and the AccountState, so the stored
        // author must be that user.
        assertEquals("10001", comments.get(0).get("userSid").getAsString());
    }

    @Test
    public void anEmptyCommentIsRefused() throws Exception {
        // A single space must count as empty, and the second check shows that no row was written
        // either.
        assertFalse(comment("30002", " ").isSuccess());
        assertTrue(api.store().where("comments", "postSid", "30002").isEmpty());
    }

    /**
     * Returns the last state addComment emitted. After the wait loop this is the first non-loading
     * state, or the last loading one if 1500 rounds of 20 ms (about 30 s) run out. If nothing was
     * emitted at all, the get throws IndexOutOfBoundsException.
     */
    private LoadResult comment(String postId, String content) throws Exception {
        final String token = api.server().openSession(api.store().get("users", "10001"));
        // Every request carries the raw token as its Authorization header, so the calls run inside
        // the session that was just opened.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("Authorization", token).build()))
                .build();
        PostApi service = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .client(client)
                .baseUrl(ApiHost.url("https://api.service.example/"))
                .build()
                .create(PostApi.class);
        final AccountState me = new AccountState();
        me.setId("10001");
        // The lambda hands back the same AccountState every time it is asked, and the MemoryStore
        // starts empty.
        PhotoInteractionsImpl interactions = new PhotoInteractionsImpl(new MemoryStore<Post>(),
                new TopicPostRemoteImpl(service, new ApiCallHandler(null)), () -> me);

        final List<LoadResult> states = new ArrayList<>();
        interactions.addComment(postId, content, null).subscribe(states::add);
        // Sleeping lets the network thread make progress, and idling the main looper then delivers
        // what it posted there; without both, no state would arrive.
        for (int i = 0; i < 1500 && (states.isEmpty() || states.get(states.size() - 1).isLoading()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return states.get(states.size() - 1);
    }
}
