/*
 * Adds one checkin to the server store, then calls ShopRepository.loadShopUsers through
 * ShopRemoteDataSource with a session for user 10001, and inspects the ShopUserModel list the
 * callback receives. The callback puts either the list or the error into a one-slot array, and the
 * wait loop polls that slot while idling the main looper. Only the remote source is supplied; the
 * other five constructor arguments are null, so this path has to work without them.
 */
package cn.alveria.data.repository.shop2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.shop.ShopUserModel;
import cn.alveria.data.remote.api.ApiHost;
import cn.alveria.data.remote.api.ShopRemoteDataSource;
import cn.alveria.data.remote.api.request.ApiCallHandler;
import cn.alveria.data.remote.api.service.ShopService;
import cn.alveria.stubs.server.ApiServerRule;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The shop users card deck's data (ShopRepository.loadShopUsers) from the stand-in server: the
 * users checked in at the shop, latest first, with the shops both they and the viewer visit.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopUsersRepositoryTest {
    @Rule public ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void usersMetAtAShopComeLatestFirstWithTheShopsInCommon() throws Exception {
        // The viewer 10001 checks in where 10003 has been too (seed: 10003 at 20001 and 20002).
        JsonObject checkin = new JsonObject();
        // The checkin is stamped with the current time. It gives 10001 and 10003 shop 20002 in
        // common, which is what 10003's common-shop list is expected to show.
        checkin.addProperty("userId", "10001");
        checkin.addProperty("shopSid", "20002");
        checkin.addProperty("time", System.currentTimeMillis());
        api.store().insert("checkins", checkin);
        final String token = api.server().openSession(api.store().get("users", "10001"));
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("Authorization", token).build()))
                .build();
        ShopService service = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .client(client)
                .baseUrl(ApiHost.url("https://api.service.example/"))
                .build()
                .create(ShopService.class);
        // Only the first argument is real. Any other collaborator that loadShopUsers touched would
        // be null here.
        ShopRepository repository = new ShopRepository(new ShopRemoteDataSource(null, service, new ApiCallHandler(null)),
                null, null, null, null, null);

        // Holds the list on success or the Throwable on error. Any non-null value ends the wait
        // loop.
        final Object[] result = new Object[1];
        repository.loadShopUsers(null, 20001, 0, 1, 20, 0, new Callback<List<ShopUserModel>>() {
            @Override
            public void onSuccess(List<ShopUserModel> users) {
                result[0] = users;
            }

            @Override
            public void onError(Throwable e) {
                result[0] = e;
            }
        });
        // Up to 1500 rounds of 20 ms, about 30 s. Each round idles the main looper so a callback
        // posted there can run.
        for (int i = 0; i < 1500 && result[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // If onError ran, this cast throws ClassCastException. If neither callback ran, the list
        // is null and the size check throws.
        @SuppressWarnings("unchecked")
        List<ShopUserModel> users = (List<ShopUserModel>) result[0];
        // Both users checked in at 20001 come back, 10003 first. 10003 shares exactly one shop
        // with the viewer (the one from the checkin above) and 10002 shares none.
        assertEquals(2, users.size());
        assertEquals("10003", users.get(0).getUserSid());
        assertEquals(Collections.singletonList("老张面馆"), users.get(0).getLikeTogether());
        // The two follow flags are checked independently: 10003 has isBeFollowed but not isFollow,
        // while 10002 has isFollow.
        assertTrue(users.get(0).isBeFollowed());
        assertEquals("10002", users.get(1).getUserSid());
        assertTrue(users.get(1).getLikeTogether().isEmpty());
        assertTrue(users.get(1).isFollow());
        assertFalse(users.get(0).isFollow());
    }
}
