/*
 * Calls AppApi through Retrofit's synchronous execute with a plain OkHttpClient, so no session or
 * signature is sent. One test inserts a newer version row into the server's store and reads it
 * back as an update offer. The other shows that the startup call made without a session gets HTTP
 * 401.
 */
package cn.alveria.data.remote.api.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import cn.alveria.data.entity.app.UpdateModel;
import cn.alveria.data.remote.api.ApiHost;
import cn.alveria.data.remote.api.entity.Response;
import cn.alveria.stubs.server.ApiServerRule;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import okhttp3.OkHttpClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The app's AppApi client, built as di.AppModule2 builds it, gets version data through the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AppApiTest {
    @Rule public ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    private AppApi appApi() {
        OkHttpClient client = new OkHttpClient.Builder().build();
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .client(client)
                .baseUrl(ApiHost.url("https://api.service.example/"))
                .build()
                .create(AppApi.class);
    }

    @Test
    public void newerVersionStoredOnServerIsOffered() throws Exception {
        // The inserted row is for appId "21" with versionNo "2", newer than the "1" the request
        // says is installed.
        JsonObject v2 = new JsonObject();
        v2.addProperty("appId", "21");
        v2.addProperty("versionNo", "2");
        v2.addProperty("versionName", "2.0");
        v2.addProperty("constraintInstall", 1);
        api.store().insert("versions", v2);

        // The arguments are the appId and the installed version; the server answers from the row
        // inserted just above.
        Response<UpdateModel> reply = appApi().getVersionInfo("21", "1").execute().body();

        assertEquals(0, reply.getCode());
        assertEquals("2.0", reply.getData().getVersionName());
        assertEquals(0, reply.getData().getIsNew());
        assertEquals(1, reply.getData().getConstraintInstall());
    }

    @Test
    public void startupWithoutSessionIsRefused() throws Exception {
        // retrofit2.Response is written out in full because the imported Response is the app's
        // reply envelope. The type is the HTTP response, around that envelope, around
        // StartupModel.
        retrofit2.Response<Response<cn.alveria.data.entity.app.StartupModel>> reply = appApi().getStartup().execute();

        assertEquals(401, reply.code());
        // Retrofit leaves body() null for a response that is not 2xx.
        assertNull(reply.body());
    }
}
