/*
 * Signs in by phone code through UserApi and then reads the profile, with every request passing
 * through the app's SignatureInterceptor fed by the inner Headers class. Headers reads the token
 * field on each request. The field starts empty and is set only after a successful sign-in, so
 * earlier calls go out with an empty token and later calls with the real one. The code to sign in
 * with is read from the server's store, not from any reply.
 */
package cn.alveria.data.remote.api.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.support.v4.util.ArrayMap;

import cn.alveria.data.entity.account.PhoneAccountModel;
import cn.alveria.data.entity.account.UserSelfInfoModel;
import cn.alveria.data.remote.api.ApiHost;
import cn.alveria.data.remote.api.entity.Response;
import cn.alveria.data.remote.api.request.SignatureInterceptor;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.Store;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's UserApi client, signed by the app's SignatureInterceptor, signs in by phone code and
 * reads the profile through the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class UserApiTest {
    @Rule public ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    /**
     * JUnit makes a new test instance per method, so each test starts with an empty token.
     */
    private String token = "";

    private UserApi userApi() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new SignatureInterceptor(new Headers()))
                .build();
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .client(client)
                .baseUrl(ApiHost.url("https://api.service.example/"))
                .build()
                .create(UserApi.class);
    }

    @Test
    public void signInByPhoneCodeThenReadProfile() throws Exception {
        UserApi userApi = userApi();
        // The reply is ignored; the send only has to create the phoneCodes row that is read next.
        userApi.sendPhoneCode("13800000001", "0", 1).execute();
        String code = Store.text(api.store().find("phoneCodes", "phone", "13800000001"), "code");

        Response<PhoneAccountModel> signIn = userApi.signInByPhone("13800000001", code).execute().body();
        assertEquals(0, signIn.getCode());
        assertEquals("10001", signIn.getData().getUser().getUserSid());
        // Requests made after this carry the new token, because Headers reads the field at request
        // time.
        token = signIn.getData().getToken();

        UserSelfInfoModel profile = userApi.getBasicUserInfo().execute().body().getData();
        assertEquals("小林", profile.getName());
        assertEquals("13800000001", profile.getPhone());
        assertEquals(1, profile.getUser().getFriendCount());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        UserApi userApi = userApi();
        userApi.sendPhoneCode("13800000001", "0", 1).execute();

        // "bad" does not match the stored code, so the reply carries a nonzero code and the token
        // field stays empty.
        Response<PhoneAccountModel> signIn = userApi.signInByPhone("13800000001", "bad").execute().body();

        assertNotEquals(0, signIn.getCode());
        // The profile request goes out with the empty token and is refused with HTTP 401.
        assertEquals(401, userApi.getBasicUserInfo().execute().code());
    }

    /** Header values as the app's DeviceInfoProvider gives them, with the token of the sign-in. */
    private class Headers implements SignatureInterceptor.HeaderProvider {
        public String getVersion() { return "1"; }
        public String getUserAgent() { return "test"; }
        public String getDeviceId2() { return "device"; }
        public String getOs() { return "Android"; }
        /**
         * The signature is the parameter map's hashCode as a decimal string, so equal maps give
         * equal signatures.
         */
        public String sign(ArrayMap<String, String> params) { return String.valueOf(params.hashCode()); }
        /**
         * Headers is an inner, non-static class, so this reads the token field of the running test
         * instance.
         */
        public String getToken() { return token; }
        /**
         * Seconds since the epoch, cut down from milliseconds by integer division.
         */
        public String getTimestamp() { return String.valueOf(System.currentTimeMillis() / 1000); }
        public String getEchoStr() { return "123456"; }
    }
}
