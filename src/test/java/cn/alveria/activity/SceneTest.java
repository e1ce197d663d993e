package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.alveria.Finger;
import cn.alveria.LaidOut;
import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.activity.login.PhoneSignIn;
import cn.alveria.service.Smackable;
import cn.alveria.service.XMPPService;
import cn.alveria.service.xmpp.DfaceImagesExtension;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.XmppServerRule;
import cn.alveria.ui.listview.autoload.AutoLoadListView;
import cn.alveria.stubs.server.Store;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

/**
 * A shop's scene chat (Shop.doJoinChatRoom from a shop list): entering checks the user in at the
 * shop and shows the room's history from the server; what the user sends there reaches the room
 * on the chat server.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // see XmppServerRule
public class SceneTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");
    @ClassRule
    public static XmppServerRule xmpp = new XmppServerRule("stubs/seed/start.json").replyTimeout(30000);

    @Test
    public void checksInAndShowsTheRoomHistory() throws Exception {
        SceneActivity activity = SceneRoom.enter(api);
        ListView chat = ((AutoLoadListView) activity.findViewById(R.id.lvConversation)).getContentView();
        BooleanSupplier checkedIn = () -> api.store().where("checkins", "userId", "10001").stream().anyMatch(c -> "20001".equals(Store.text(c, "shopSid")));
        // the room history and its "N people here" notice arrive in either order, and the check-in on its own
        waitFor(() -> chat.getAdapter() != null && SceneRoom.shows(chat, "有人在店里吗") && checkedIn.getAsBoolean());

        assertEquals("街角咖啡", activity.getSupportActionBar().getTitle().toString());
        assertTrue(SceneRoom.shows(chat, "有人在店里吗"));
        assertTrue(checkedIn.getAsBoolean());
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

    /** A text and a shake sent in the scene reach the room: another member of it (user 10002) receives both. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aTextAndAShakeReachTheRoom() throws Exception {
        PhoneSignIn.signIn(api, "13800000001", "alveria1"); // the chat signs in as 10001
        waitFor(() -> xmpp.isAvailable("10001")); // before the scene joins its room
        XMPPTCPConnection other = xmpp.login("10002");
        try {
            List<String> received = new CopyOnWriteArrayList<>();
            MultiUserChat room = MultiUserChatManager.getInstanceFor(other).getMultiUserChat("20001@conference." + XmppServerRule.DOMAIN);
            room.addMessageListener(message -> received.add(message.getBody()));
            room.join("10002");

            SceneActivity activity = SceneRoom.enter(api);
            runChatService();
            LaidOut.waitFor(() -> room.getOccupantsCount() == 2); // the app has joined
            assertEquals(2, room.getOccupantsCount());

            ((EditText) activity.findViewById(R.id.msg_edit)).setText("有人一起喝咖啡吗");
            shadowOf(Looper.getMainLooper()).idle(); // the send button shows in place of more
            Finger.tap(activity.findViewById(R.id.send));
            runChatService();
            LaidOut.waitFor(() -> received.contains("有人一起喝咖啡吗"));
            assertTrue(received.contains("有人一起喝咖啡吗"));

            SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
            Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
            shadowOf(sensors).addSensor(accelerometer); // the phone's
            Finger.tap(activity.findViewById(R.id.more));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Finger.tap(activity.findViewById(R.id.btnShake));
            shadowOf(Looper.getMainLooper()).idle();
            // the shake dialog asks for the shake: its word shows on a panel
            ArrayList<View> word = new ArrayList<>();
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(word, "摇一摇", View.FIND_VIEWS_WITH_TEXT);
            assertTrue(word.toString(), word.size() == 1 && word.get(0).isShown() && word.get(0).getWidth() > 0 && Shown.onPanel(word.get(0)));
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {20f, 0f, 9.8f}).build());
            runChatService();
            LaidOut.waitFor(() -> received.stream().anyMatch(body -> body.startsWith("[摇一摇:")));
            assertTrue(received.toString(), received.stream().anyMatch(body -> body.startsWith("[摇一摇:")));
        } finally {
            other.disconnect();
            Smackable.getInstance().disconnect(true);
        }
    }

    /**
     * A photo message of several pictures that another member (user 10002) posts in the room, as the
     * scene sends one (the first picture in the body, all of them in a dface.images extension),
     * shows in the scene with its text.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aPhotoMessageOfSeveralPicturesFromAnotherMemberShows() throws Exception {
        PhoneSignIn.signIn(api, "13800000001", "alveria1"); // the chat signs in as 10001
        waitFor(() -> xmpp.isAvailable("10001")); // before the scene joins its room
        XMPPTCPConnection other = xmpp.login("10002");
        MultiUserChat room = MultiUserChatManager.getInstanceFor(other).getMultiUserChat("20001@conference." + XmppServerRule.DOMAIN);
        try {
            room.join("10002");
            SceneActivity activity = SceneRoom.enter(api);
            runChatService();
            LaidOut.waitFor(() -> room.getOccupantsCount() == 2); // the app has joined
            ListView chat = ((AutoLoadListView) activity.findViewById(R.id.lvConversation)).getContentView();

            String text = "两张窗边的位子" + System.currentTimeMillis(); // the app's DB outlives a test
            Message photos = room.createMessage();
            photos.setBody("[img:local:/sdcard/a.jpg]" + text);
            photos.addExtension(new DfaceImagesExtension("local:/sdcard/a.jpg;local:/sdcard/b.jpg", "local:/sdcard/a.jpg;local:/sdcard/b.jpg"));
            room.sendMessage(photos);
            waitFor(() -> SceneRoom.shows(chat, text));
            assertTrue(SceneRoom.shows(chat, text));
        } finally {
            // both have left the room before the next case joins it and counts who is in
            Smackable.getInstance().disconnect(true);
            LaidOut.waitFor(() -> room.getOccupantsCount() <= 1);
            if (room.isJoined()) {
                room.leave();
            }
            other.disconnect();
        }
    }

    /** Hands the chat service each action the app has started since (as Android does). */
    private static void runChatService() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent next = shadowOf(app).getNextStartedService(); next != null; next = shadowOf(app).getNextStartedService()) {
            if (XMPPService.class.getName().equals(next.getComponent().getClassName())) {
                Robolectric.buildService(XMPPService.class, next).create().startCommand(0, 1);
            }
        }
    }

    /** Lets the HTTP replies and the room loader reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
