/*
 * Drives UserRemoteDataSource over HTTP against the server of ApiServerRule, which is seeded from
 * start.json and, as an instance @Rule, wraps each test method. source() opens a server session
 * for user 10001 and builds a Retrofit UserService whose requests all carry that session's token.
 * The test then blocks, lists and unblocks user 10003 through Calls.await, which returns only
 * after each callback has fired, so each step sees the server state left by the one before.
 */
package cn.alveria.data.remote.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.user.FriendsInfoModel;
import cn.alveria.data.remote.api.request.ApiCallHandler;
import cn.alveria.data.remote.api.service.UserService;
import cn.alveria.stubs.server.ApiServerRule;

import com.google.gson.Gson;

import java.util.List;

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
        // The session is opened directly on the server for the stored user row, so the token is
        // valid without any sign-in request.
        final String token = api.server().openSession(api.store().get("users", "10001"));
        // The interceptor copies every outgoing request with the Authorization header set to the
        // token.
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

        Calls.await(cb -> source.addToBlacklist("10003", cb)); // sends pullBlack
        List<FriendsInfoModel> list = Calls.await(cb -> source.getBlacklist(1, cb));
        // A size of exactly one also requires that user 10001 had nobody blocked in the seed.
        assertEquals(1, list.size());
        assertEquals("10003", list.get(0).getUserSid());
        assertEquals("Mia", list.get(0).getName());
        // Only a positive time is checked, not any particular value.
        assertTrue(list.get(0).getTime() > 0); // shown as the time he was blocked

        Calls.await(cb -> source.removeFromBlacklist("10003", cb)); // sends cancelBlack
        // The lambda parameter is typed here because the call sits inside assertTrue with isEmpty
        // chained on it, which gives no target type to infer T from; the earlier call takes T from
        // the variable it is assigned to.
        assertTrue(Calls.await((Callback<List<FriendsInfoModel>> cb) -> source.getBlacklist(1, cb)).isEmpty());
    }
}
