package cn.alveria.data.remote.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.user.FriendsInfoModel;
import cn.alveria.data.remote.api.request.ApiCallHandler;
import cn.alveria.data.remote.api.service.UserService;
import cn.alveria.stubs.server.ApiServerRule;

import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The black list (settings, /blackList) through the app's UserRemoteDataSource and the stand-in
 * server: blocking a user puts him on the list (type 4), unblocking takes him off.
 */
@RunWith(RobolectricTestRunner.class)
public class BlackListTest {
    @Rule public ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    private UserRemoteDataSource source() {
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
        return new UserRemoteDataSource(service, new ApiCallHandler(null));
    }

    @Test
    public void blockedUserIsListedUntilUnblocked() throws Exception {
        UserRemoteDataSource source = source();

        await(cb -> source.acceptFriendRequest("10003", cb)); // sends pullBlack
        List<FriendsInfoModel> list = await(cb -> source.getBlacklist(1, cb));
        assertEquals(1, list.size());
        assertEquals("10003", list.get(0).getUserSid());
        assertEquals("Mia", list.get(0).getName());
        assertTrue(list.get(0).getTime() > 0); // shown as the time he was blocked

        await(cb -> source.rejectFriendRequest("10003", cb)); // sends cancelBlack
        assertTrue(await((Callback<List<FriendsInfoModel>> cb) -> source.getBlacklist(1, cb)).isEmpty());
    }

    private interface Call<T> {
        void run(Callback<T> callback);
    }

    /** Runs the call and waits for its callback, which Retrofit posts to the main looper. */
    private static <T> T await(Call<T> call) throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        call.run(new Callback<T>() {
            @Override
            public void onSuccess(T data) {
                result.set(data == null ? new Object[0] : data);
            }

            @Override
            public void onError(Throwable throwable) {
                result.set(throwable);
            }
        });
        for (int i = 0; i < 100 && result.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (result.get() instanceof Throwable) {
            throw new AssertionError((Throwable) result.get());
        }
        @SuppressWarnings("unchecked")
        T data = result.get() instanceof Object[] ? null : (T) result.get();
        return data;
    }
}
