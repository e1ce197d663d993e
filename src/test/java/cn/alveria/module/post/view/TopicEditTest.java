/*
 * Gives user 10001 two photos, signs that user in and starts the photo editor at position 1. The
 * editor's repository field is set from the application's account repository before setup runs the
 * lifecycle. The test then waits for the pager's adapter to fill and checks that it holds both
 * photos, shows the second and has the matching title.
 */
package cn.alveria.module.post.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import cn.alveria.R;
import cn.alveria.domain.account.Account;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.session.SessionRepositoryImpl;
import cn.alveria.module.base.DfaceApplication;
import cn.alveria.stubs.server.ApiServerRule;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The photo editor (nothing in the app opens it; its caller fills the photo source before it
 * starts and passes "position"): it pages through the photos the stand-in server keeps for the
 * signed-in user and opens on the asked one.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicEditTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void pagesThroughTheUsersPhotos() throws Exception {
        // Two photo entries, each with an avatarSid and an img URL, are added to the user object
        // fetched from the store; that object is then passed to openSession.
        JsonObject me = api.store().get("users", "10001");
        JsonArray logos = new JsonArray();
        for (String sid : new String[]{"t1", "t2"}) {
            JsonObject logo = new JsonObject();
            logo.addProperty("avatarSid", sid);
            logo.addProperty("img", "http://127.0.0.1/" + sid + ".jpg");
            logos.add(logo);
        }
        me.add("logos", logos);
        Field sessions = DfaceApplication.class.getDeclaredField("appRepository");
        sessions.setAccessible(true);
        ((SessionRepositoryImpl) sessions.get(RuntimeEnvironment.getApplication()))
                .saveSession(new Account("10001", api.server().openSession(me)));
        // The account repository is read from another private application field, so the editor
        // loads through the app's own instance.
        Field account = DfaceApplication.class.getDeclaredField("userRepository");
        account.setAccessible(true);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicEditActivity.class).putExtra("position", 1);
        ActivityController<TopicEditActivity> controller = Robolectric.buildActivity(TopicEditActivity.class, intent);
        // controller.get() returns the activity before any lifecycle call, so the field is set
        // before setup calls onCreate.
        controller.get().userLogosRepository = (AccountRepositoryImpl) account.get(RuntimeEnvironment.getApplication());
        TopicEditActivity activity = controller.setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.avatarEditViewPager);
        // Polls up to 1500 times, 20 ms apart (30 s at most), idling the main looper so the
        // photos' reply can reach the adapter.
        for (int i = 0; i < 1500 && pager.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Position 1 is the second of two photos: index 1 plus one, over a count of 2, gives the
        // title 2/2.
        assertEquals("2/2", String.valueOf(activity.getSupportActionBar().getTitle()));
    }
}
