/*
 * Signs in as user 10002 and saves two chat comments through XMPPMessageSaver, as the chat service
 * would. It then calls showMsgList from a bare Activity and builds CommentFeedActivity from the
 * intent that call started. The test waits for exactly two rows, checks that the later comment
 * comes first with its photo id, and checks that tapping it starts ImgDetailActivity for that
 * photo.
 */
package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import cn.alveria.R;
import cn.alveria.activity_new.MyPhotoWallActivity;
import cn.alveria.entities.db.CommentFeed;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.entities.setting.SessionID;
import cn.alveria.service.XMPPMessageSaver;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.ui.listview.autoload.AutoLoadListView;

import java.util.function.BooleanSupplier;

import org.jivesoftware.smack.packet.Message;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * "Who commented on you" (MyPhotoWallActivity.showMsgList): it lists the comments on the user's
 * photos that came in over chat, newest first; a tap opens the commented photo.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentFeedTest {

    /**
     * The seeded server is shared by the class.
     */
    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void listsTheCommentsAndOpensTheCommentedPhoto() throws Exception {
        // The session and own id are set before the comments are saved and the list is opened.
        SessionID.getInstance().setSessionId(api.server().openSession(api.store().get("users", "10002")));
        SelfInfo.getInstance().setId("10002");
        // 小林 commented twice on 阿杰's photo 30001, as the chat service saves such messages
        // (packet id "...T<photo id>,<seconds>", body "<count>:<text>").
        comment("c1T30001,1765000500", "1:下次一起去");
        // 1765000900 is later than 1765000500, so this comment is expected on top.
        comment("c2T30001,1765000900", "2:周末见");

        // A plain Activity is enough as the launching context. Its shadow captures the intent that
        // showMsgList starts.
        Activity wall = Robolectric.buildActivity(Activity.class).setup().get();
        MyPhotoWallActivity.showMsgList(wall);
        Intent intent = shadowOf(wall).getNextStartedActivity();
        CommentFeedActivity activity = Robolectric.buildActivity(CommentFeedActivity.class, intent).setup().get();
        // getContentView gives the inner ListView, whose adapter count includes header and footer
        // views.
        ListView list = ((AutoLoadListView) activity.findViewById(R.id.lvCommentfeed)).getContentView();
        // Waits until the data rows, without headers and footers, number exactly two.
        waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);

        CommentFeed newest = (CommentFeed) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals("周末见", newest.getMessage());
        // The photo id comes from the part of the packet id after the T.
        assertEquals("30001", newest.getExtId());

        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImgDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("30001", detail.getStringExtra(ImgDetailActivity.PHOTO_ID));
    }

    private static void comment(String packetId, String body) {
        // Addressed to 10002, the signed-in user, and sent from 10001's phone resource.
        Message msg = new Message("10002@chat.example");
        msg.setFrom("10001@chat.example/phone");
        msg.setStanzaId(packetId);
        msg.setBody(body);
        // Writes the message through the application context, so the feed screen can read it
        // afterwards.
        XMPPMessageSaver.receivedCommentMessageToDB(msg, RuntimeEnvironment.getApplication());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 1500 times, 20 ms apart, draining the main looper between checks.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
