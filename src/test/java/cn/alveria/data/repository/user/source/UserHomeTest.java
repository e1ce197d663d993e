/*
 * Subscribes to UserRepositoryImpl.getUser before calling refreshUser, so the user that the
 * refresh fetches from the server reaches the detail stream. The test then checks the fields of
 * the mapped Topic. The wait ends only when a detail has arrived and the refresh has a non-loading
 * result, polling up to 600 times at 50 ms.
 */
package cn.alveria.data.repository.user.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.alveria.data.remote.api.ApiHost;
import cn.alveria.data.remote.api.UserRemoteDataSource;
import cn.alveria.data.remote.api.request.ApiCallHandler;
import cn.alveria.data.remote.api.service.UserService;
import cn.alveria.data.store.LoadResult;
import cn.alveria.data.store.MemoryStore;
import cn.alveria.model.topic.Topic;
import cn.alveria.stubs.server.ApiServerRule;

import com.google.gson.Gson;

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
 * The data of another user's home page (/userHome): refreshUser loads the user from the stand-in
 * server into the cache, and getUser emits him as UserInfoMapper maps him (author the name,
 * location the signature, locked when followed, collapsed when on the black list).
 */
@RunWith(RobolectricTestRunner.class)
public class UserHomeTest {
    @Rule public ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void refreshedUserReachesTheDetail() throws Exception {
        // A session for 10001 is opened so that the follow and black-list checks below are made
        // from that user's side.
        final String token = api.server().openSession(api.store().get("users", "10001"));
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("Authorization", token).build()))
                .build();
        UserService service = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .client(client)
                .baseUrl(ApiHost.url("https://api.service.example/"))
                .build()
                .create(UserService.class);
        UserRepositoryImpl repository = new UserRepositoryImpl(new MemoryStore<Topic>(),
                new UserRemoteDataSource(service, new ApiCallHandler(null)));

        // getUser is subscribed before the refresh so that the user the refresh loads is emitted
        // into details.
        List<Topic> details = new ArrayList<>();
        repository.getUser("10002").subscribe(details::add);
        List<LoadResult> results = new ArrayList<>();
        repository.refreshUser("10002").subscribe(results::add);
        // All three conditions must hold: some detail, some result, and the last result not
        // loading. 600 × 50 ms gives about 30 s.
        for (int i = 0; i < 600 && (details.isEmpty() || results.isEmpty() || results.get(results.size() - 1).isLoading()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Only the last emission is checked, so any earlier one does not affect the assertions.
        Topic user = details.get(details.size() - 1);
        // The user's id is carried in the title field.
        assertEquals("10002", user.getTitle());
        assertEquals("阿杰", user.getAuthor());
        assertEquals("爱吃面", user.getLocation());
        assertTrue(user.isLocked());     // 10001 follows 10002
        assertFalse(user.isCollapsed()); // not on 10001's black list
        // Checked last, so a failed refresh shows up even if the detail fields happen to match.
        assertTrue(results.get(results.size() - 1).isSuccess());
    }
}
