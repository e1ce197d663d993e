/*
 * Round-trips two user settings through UserRemoteApi against the server. Each test reads a value
 * with the getter the screens use, writes a new value, and reads it back with the same getter.
 * remote() opens a server session for user 10001 and adds its token as the Authorization header of
 * every request. Calls.await makes each step finish before the next one starts.
 */
package cn.alveria.data.remote.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.account.AuditNoticeInfoModel;
import cn.alveria.data.entity.account.UserSelfInfoModel;
import cn.alveria.data.remote.api.request.ApiCallHandler;
import cn.alveria.data.remote.api.service.UserApi;
import cn.alveria.stubs.server.ApiServerRule;

import com.google.gson.Gson;


import okhttp3.OkHttpClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * What the settings screens send through the app's UserRemoteApi to the stand-in server: the push
 * switch of /settings (updatePushSetting) and the audit notice choice of AuditNoticeActivity
 * (updateAuditNotice sends it), each read back as the screens read it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule public ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    private UserRemoteApi remote() {
        // The session is opened on the server for the stored user row, so no sign-in request is
        // needed.
        final String token = api.server().openSession(api.store().get("users", "10001"));
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("Authorization", token).build()))
                .build();
        UserApi service = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .client(client)
                .baseUrl(ApiHost.url("https://api.service.example/"))
                .build()
                .create(UserApi.class);
        return new UserRemoteApi(service, new ApiCallHandler(null));
    }

    @Test
    public void pushSwitchIsStored() throws Exception {
        UserRemoteApi remote = remote();
        // The explicit type witness is needed because a method reference with isFollowedMePushOn
        // chained on it gives no target type, and T would otherwise be inferred as Object. The
        // seeded user starts with the switch on.
        assertTrue(Calls.<UserSelfInfoModel>await(remote::getCurrentUser).isFollowedMePushOn());

        // Turns the switch from the seeded true to false.
        Calls.await(cb -> remote.updatePushSetting(false, cb));

        assertFalse(Calls.<UserSelfInfoModel>await(remote::getCurrentUser).isFollowedMePushOn());
    }

    @Test
    public void auditNoticeChoiceIsStored() throws Exception {
        UserRemoteApi remote = remote();
        // The seeded user has no audit notice status yet, so the boxed getter gives null.
        assertNull(Calls.<AuditNoticeInfoModel>await(remote::getAuditNotice).getStatus());

        Calls.await(cb -> remote.updateAuditNotice(2, cb)); // "timed" notices

        // Boxing the expected 2 selects assertEquals(Object, Object). With a plain int against an
        // Integer, the long and Object overloads would both apply and the call would not compile.
        assertEquals(Integer.valueOf(2), Calls.<AuditNoticeInfoModel>await(remote::getAuditNotice).getStatus());
    }
}
