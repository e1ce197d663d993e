/*
 * Follows a camera photo through a scene: the capture result leads to the zoom screen, whose
 * result leads to the description screen, whose result sends the scene to UploadService. Intents
 * are taken from the shadows' started queues, results are handed back by hand with receiveResult,
 * and the service is built and started directly. The outcome is checked twice: the post in the
 * store and the text in the scene's chat list.
 */
package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import cn.alveria.R;
import cn.alveria.cache.Cache;
import cn.alveria.service.UploadService;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.Store;
import cn.alveria.ui.listview.autoload.AutoLoadListView;
import cn.alveria.utils.file.FileHelper;

import com.actionbarsherlock.internal.view.menu.ActionMenuItem;
import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A photo taken in a scene (activity.SceneActivity) and described: the description screen shows
 * the photo, and back in the scene the photo goes to the room's server with its description and
 * shows in the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ScenePhotoDescTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void aDescribedPhotoIsSentToTheRoomAndShownWithItsDescription() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SceneActivity scene = SceneRoom.enter(api);

        FileHelper.saveResourceToFile(app, R.drawable.ic_launcher, Cache.getTmpCaptureFilePath()); // the camera's picture
        // Delivers the camera result with no data; the picture is the file just written to the
        // capture path.
        scene.onActivityResult(2, Activity.RESULT_OK, null);
        Intent zoom = next(scene, ImgZoomActivity.class);
        shadowOf(scene).receiveResult(zoom, Activity.RESULT_OK, new Intent(zoom).putExtra("type", 2)); // kept as it was

        Intent describe = next(scene, DescImgActivity.class);
        DescImgActivity desc = Robolectric.buildActivity(DescImgActivity.class, describe).setup().get();
        // One image view in the strip shows the photo chosen above.
        assertEquals(1, ((ViewGroup) desc.findViewById(R.id.llytImgs)).getChildCount());
        ((EditText) desc.findViewById(R.id.etDesc)).setText("书店里的午后");
        // Triggers send through a hand-built menu item with the action_send id.
        desc.onOptionsItemSelected(new ActionMenuItem(desc, 0, R.id.action_send, 0, 0, "发送"));
        shadowOf(Looper.getMainLooper()).idle();
        // Hands the description screen's result intent back to the scene, as returning from it
        // would.
        shadowOf(scene).receiveResult(describe, Activity.RESULT_OK, shadowOf(desc).getResultIntent());

        Intent upload = shadowOf(app).getNextStartedService();
        // Skips other started services until UploadService carrying a "path" extra appears.
        while (!UploadService.class.getName().equals(upload.getComponent().getClassName()) || !upload.hasExtra("path")) {
            upload = shadowOf(app).getNextStartedService();
        }
        // Started services are only recorded under Robolectric, so this one is created and given
        // its command here.
        Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
        waitFor(() -> post("书店里的午后") != null);
        JsonObject post = post("书店里的午后");
        assertNotNull(post);
        assertEquals("20001", Store.text(post, "shopSid"));

        ListView chat = ((AutoLoadListView) scene.findViewById(R.id.lvConversation)).getContentView();
        waitFor(() -> SceneRoom.shows(chat, "书店里的午后"));
        assertTrue(SceneRoom.shows(chat, "书店里的午后"));
    }

    private static JsonObject post(String text) {
        return api.store().find("posts", "content", text);
    }

    /**
     * Drains the activity's started queue up to the first intent for the given screen, dropping
     * any others; returns null when none is left.
     */
    private static Intent next(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && !screen.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(from).getNextStartedActivity();
        }
        return next;
    }

    /**
     * Up to 1500 polls 20 ms apart, about 30 s, each draining the main looper.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
