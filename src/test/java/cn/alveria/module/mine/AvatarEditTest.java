/*
 * Tests the photo pager opened at /userAvatarEdit. withPhotos writes a logos array for user 10001
 * into the server store, opens a server session and saves it into the application's session
 * repository by reflection. open then starts AvatarEditActivity through the router with a POSITION
 * extra. The JsonObject that withPhotos returns is the store's own entry, so the tests both read
 * the server's state from it and change that state through it. The menu is driven with the
 * shadow's clickMenuItem, and each result is waited for with looper idling.
 */
package cn.alveria.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.data.repository.session.SessionRepositoryImpl;
import cn.alveria.domain.account.Account;
import cn.alveria.module.base.DfaceApplication;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.Store;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * My photos (/userAvatarEdit with POSITION, from a photo of the profile editor): it pages through
 * the photos the stand-in server keeps for me, makes the shown one my avatar, and deletes photos.
 */
@RunWith(RobolectricTestRunner.class)
public class AvatarEditTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void showsTheTappedPhotoAndMakesItTheAvatar() throws Exception {
        JsonObject me = withPhotos("a1", "a2");
        AvatarEditActivity activity = open(1);
        // Opening at POSITION 1 of two photos gives the title "2/2": the position plus one, over
        // the photo count.
        waitFor(() -> "2/2".equals(title(activity)));
        assertEquals("2/2", title(activity));
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.avatarEditViewPager)).getAdapter().getCount());

        shadowOf(activity).clickMenuItem(R.id.action_replace_avatar);
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // The finished screen must have set exactly this result code.
        assertEquals(1501, shadowOf(activity).getResultCode());
        // The chosen photo, a2, must now be the first logos entry on the server.
        assertEquals("a2", Store.text(me.getAsJsonArray("logos").get(0).getAsJsonObject(), "avatarSid"));
    }

    @Test
    public void deletesThePhotoButKeepsOneTheServerNoLongerHas() throws Exception {
        JsonObject me = withPhotos("b1", "b2");
        AvatarEditActivity activity = open(0);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.avatarEditViewPager);
        waitFor(() -> pager.getAdapter().getCount() == 2);

        shadowOf(activity).clickMenuItem(R.id.action_delete_photo);
        waitFor(() -> pager.getAdapter().getCount() == 1);
        assertEquals(1, pager.getAdapter().getCount());
        // The server's own list shrank too, so the delete reached the server and was not just
        // removed from the pager.
        assertEquals(1, me.getAsJsonArray("logos").size());

        // the remaining photo was removed elsewhere meanwhile: the server refuses, the screen keeps it
        me.getAsJsonArray("logos").remove(0);
        shadowOf(activity).clickMenuItem(R.id.action_delete_photo);
        // the day's first start's toast ("登录脸脸", no text) may come after it: wait for this one
        waitFor(() -> ShadowToast.showedToast("头像不存在"));
        assertTrue(ShadowToast.showedToast("头像不存在"));
        // After the refusal the page stays, and the pager still holds one photo.
        assertEquals(1, pager.getAdapter().getCount());
    }

    @Test
    public void afterTheLastPhotoIsDeletedTheMenuDoesNotCrash() throws Exception {
        JsonObject me = withPhotos("c1");
        AvatarEditActivity activity = open(0);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.avatarEditViewPager);
        waitFor(() -> pager.getAdapter().getCount() == 1);

        shadowOf(activity).clickMenuItem(R.id.action_delete_photo);
        waitFor(() -> pager.getAdapter().getCount() == 0);
        assertEquals(0, me.getAsJsonArray("logos").size());
        // With no photo left, the title reads "0/0".
        assertEquals("0/0", title(activity));

        // no photo is left: delete and set-as-avatar again leave the screen as it is
        shadowOf(activity).clickMenuItem(R.id.action_delete_photo);
        shadowOf(activity).clickMenuItem(R.id.action_replace_avatar);
        // Idling lets any work posted by the two clicks run before the checks that nothing
        // changed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getAdapter().getCount());
        assertEquals("0/0", title(activity));
    }

    /** Gives user 10001 photos with these sids on the server and signs him in. */
    private static JsonObject withPhotos(String... sids) throws Exception {
        // The returned object is the store's entry itself, not a copy, as the later changes to
        // logos rely on.
        JsonObject me = api.store().get("users", "10001");
        JsonArray logos = new JsonArray();
        for (String sid : sids) {
            JsonObject logo = new JsonObject();
            logo.addProperty("avatarSid", sid);
            logo.addProperty("img", "http://127.0.0.1/" + sid + ".jpg");
            logos.add(logo);
        }
        me.add("logos", logos);
        // The server issues a token for this user, which then signs the app in without going
        // through a login screen.
        String token = api.server().openSession(me);
        // The application keeps its session repository in a private field, reached here by
        // reflection and cast to SessionRepositoryImpl to save the account.
        Field sessions = DfaceApplication.class.getDeclaredField("appRepository");
        sessions.setAccessible(true);
        ((SessionRepositoryImpl) sessions.get(RuntimeEnvironment.getApplication())).saveSession(new Account("10001", token));
        return me;
    }

    /** Opens the screen as UserInfoEditActivity does for the photo at this position. */
    private static AvatarEditActivity open(int position) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // POSITION is put as an int, and the screen opens on the photo at that index.
        Router.getInstance().createRequest("/userAvatarEdit").put("POSITION", position).start(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(AvatarEditActivity.class, started).setup().get();
    }

    private static String title(AvatarEditActivity activity) {
        // String.valueOf turns a null title into "null", so comparisons never throw.
        return String.valueOf(activity.getSupportActionBar().getTitle());
    }

    /**
     * Polls up to 600 times at 50 ms, about 30 s, and returns quietly on timeout, leaving the
     * following assertions to fail.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
