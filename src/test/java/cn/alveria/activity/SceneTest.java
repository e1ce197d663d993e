package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.ui.listview.autoload.AutoLoadListView;
import cn.alveria.stubs.server.Store;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A shop's scene chat (Shop.doJoinChatRoom from a shop list): entering checks the user in at the
 * shop and shows the room's history from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void checksInAndShowsTheRoomHistory() throws Exception {
        SceneActivity activity = SceneRoom.enter(api);
        ListView chat = ((AutoLoadListView) activity.findViewById(R.id.lvConversation)).getContentView();
        // the room history and its "N people here" notice arrive in either order
        waitFor(() -> chat.getAdapter() != null && SceneRoom.shows(chat, "有人在店里吗"));

        assertEquals("街角咖啡", activity.getSupportActionBar().getTitle().toString());
        assertTrue(SceneRoom.shows(chat, "有人在店里吗"));
        assertTrue(api.store().where("checkins", "userId", "10001").stream().anyMatch(c -> "20001".equals(Store.text(c, "shopSid"))));
    }

    /** The room's messages are shown on the screen above the message editor. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void showsTheRoomsMessagesAboveTheEditor() throws Exception {
        SceneActivity activity = SceneRoom.enter(api);
        ListView chat = ((AutoLoadListView) activity.findViewById(R.id.lvConversation)).getContentView();
        waitFor(() -> SceneRoom.shows(chat, "有人在店里吗"));

        assertTrue(Shown.waitFor(activity, "有人在店里吗"));
    }

    /** The editor's more button opens the camera, picture and shake buttons, each with its word. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theMoreButtonShowsTheCameraPictureAndShakeButtons() throws Exception {
        SceneActivity activity = SceneRoom.enter(api);
        activity.findViewById(R.id.more).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        for (String word : new String[] {"拍照", "图片", "摇一摇"}) {
            ArrayList<View> found = new ArrayList<>();
            activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            assertEquals(word, 1, found.size());
            View button = found.get(0);
            assertTrue(word, button.isShown() && button.getWidth() > 0 && button.getHeight() > 0);
        }
    }

    /** Lets the HTTP replies and the room loader reach the main thread until the condition holds (10 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
