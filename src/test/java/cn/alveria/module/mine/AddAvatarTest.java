/*
 * Signs 10001 in with a profile, opens /userInfoEdit through the router's start, and checks that
 * the avatar grid holds only the add tile. Tapping that tile must start AlbumActivity for a
 * result, which AlbumPick answers with a picked photo. The test then waits for a second tile and
 * for an image drawable in the first one. Finally it reads the server store: it expects one logos
 * entry, whose img names a file the store holds.
 */
package cn.alveria.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import cn.alveria.AlbumPick;
import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.module.album.AlbumActivity;
import cn.alveria.module.base.SignedIn;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.Store;

import com.google.gson.JsonArray;

import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * 添加头像 on the profile editor (/userInfoEdit, as the mine tab opens it): the photo picked in
 * the album is uploaded, stored by the stand-in server among my avatars, and shown in the grid.
 */
@RunWith(RobolectricTestRunner.class)
public class AddAvatarTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void anAlbumPhotoIsStoredAndShown() throws Exception {
        SignedIn.profile(api, "10001");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/userInfoEdit").start(host);
        UserInfoEditActivity activity = Robolectric.buildActivity(UserInfoEditActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView avatars = (RecyclerView) activity.findViewById(R.id.personalAvatarRecyclerView);
        // Idling runs the work posted during setup, so the grid's children exist before they are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, avatars.getChildCount()); // the add tile alone

        avatars.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the request is captured; AlbumPick.pick then delivers the album's result back to
        // this activity.
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AlbumActivity.class.getName(), album.intent.getComponent().getClassName());
        AlbumPick.pick(activity, album, 1);
        // A second child appearing means the upload round trip finished and the grid rebuilt
        // itself.
        waitFor(() -> avatars.getChildCount() == 2);

        // The new avatar takes index 0, and the add tile moves after it.
        ImageView shown = (ImageView) avatars.getChildAt(0).findViewById(R.id.userInfoAvatar);
        waitFor(() -> shown.getDrawable() != null);

        JsonArray logos = api.store().get("users", "10001").getAsJsonArray("logos");
        assertEquals(1, logos.size());
        String img = Store.text(logos.get(0).getAsJsonObject(), "img");
        // The file name is the text after the last slash of img; for example, ".../x.jpg" gives
        // "x.jpg", which must be a file in the store. img is the message, so a failure shows the
        // URL.
        assertTrue(img, api.store().file(img.substring(img.lastIndexOf('/') + 1)) != null);
        assertEquals(2, avatars.getChildCount()); // the new avatar and the add tile
        assertNotNull(shown.getDrawable()); // loaded from the server
        // A last idle drains main-thread work still queued by the image load before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 600 times at 50 ms, about 30 s, and returns without failing on timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
