/*
 * Sends a report about user 10003 as user 10001 through UserRemoteDataSource with the black-list
 * switch set to true. It then checks two effects on the server: a userReports row holding the
 * reason, and 10003 as the first entry of 10001's black list. source() builds the client the same
 * way as the black-list test, with the session token added to every request.
 */
package cn.alveria.data.remote.api;

import static org.junit.Assert.assertEquals;


import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.user.FriendsInfoModel;
import cn.alveria.data.remote.api.request.ApiCallHandler;
import cn.alveria.data.remote.api.service.UserService;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.Store;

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
 * A report (/userReport, ReportActivity through UserRepository.reportUser) through the app's
 * UserRemoteDataSource and the stand-in server: the report is stored, and with the black-list
 * switch on the user lands on the black list too.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    @Rule public ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    private UserRemoteDataSource source() {
        // The token comes from a session opened directly on the server for the seeded row of
        // 10001.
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
    public void reportWithBlackListSwitchAlsoBlocks() throws Exception {
        UserRemoteDataSource source = source();

        // The third argument, true, is the black-list switch. await returns only after the
        // callback, so the store reads that follow already see the report.
        Calls.await(cb -> source.reportUser("10003", "广告骚扰", true, cb));

        // find picks the row of the userReports collection whose reportedSid is "10003", and
        // Store.text reads its reason field.
        assertEquals("广告骚扰", Store.text(api.store().find("userReports", "reportedSid", "10003"), "reason"));
        List<FriendsInfoModel> list = Calls.await(cb -> source.getBlacklist(1, cb));
        // Only the first entry is checked, so other entries on the list would not fail this test.
        assertEquals("10003", list.get(0).getUserSid());
    }
}
