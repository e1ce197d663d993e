/*
 * Robolectric tests of the comment screen. Each test signs in, follows the message tab's route to
 * get the launch intent and builds the screen from it. It then feeds messages through the
 * application's incoming-message filter via reflection, and polls the main looper until the list
 * or the empty view appears. Both tests share one stub API server, seeded from the start file.
 */
package cn.alveria.module.message.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.alveria.Shown;
import cn.alveria.component.router.Router;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.repository.chat.SingleChatRepository;
import cn.alveria.module.base.DfaceApplication;
import cn.alveria.module.base.SignedIn;
import cn.alveria.module.im.presenter.MessageFilter;
import cn.alveria.stubs.server.ApiServerRule;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

/**
 * Comments and likes (/commentMessage, from the message tab): a comment that reached the comment
 * conversation is listed with the commenter's name and text; leaving the screen marks it read.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentMessageTest {
    /**
     * Static, so one stub server serves both tests.
     */
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void listsAReceivedCommentAndMarksItReadOnLeaving() throws Exception {
        ActivityController<CommentMessageActivity> screen = open();
        CommentMessageActivity activity = screen.get();
        SingleChatRepository comments = repository(activity);

        // a comment that user 10002 wrote on my post arrives; the app's incoming-message filter
        // stores it
        XMPPChatMessage.XMPPChatCommentMessage comment = new XMPPChatMessage.XMPPChatCommentMessage();
        comment.packetId = "c1";
        comment.from = "10002";
        comment.to = "10002";
        comment.name = "阿杰";
        comment.text = "这家面馆不错";
        comment.postId = "p1";
        comment.ts = System.currentTimeMillis();
        // Storing the comment and updating the list happen on later main-looper turns, so the
        // visibility check polls rather than asserting at once.
        arrives(comment);
        waitFor(() -> activity.binding.commentList.getVisibility() == View.VISIBLE);

        assertNotNull(Shown.text(activity, "阿杰"));
        assertNotNull(Shown.text(activity, "这家面馆不错"));
        // Right after arrival the stored comment counts as exactly one unread message.
        assertEquals(1, comments.getUnread());

        // Pausing is the leaving step that marks the conversation read, so the count must drop
        // from 1 to 0.
        screen.pause();
        assertEquals(0, comments.getUnread());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void withoutCommentsTheEmptyViewShowsAndTheTitleIsGreyed() throws Exception {
        CommentMessageActivity activity = open().get();
        // Loading an empty conversation publishes an empty list, which is what brings up the empty
        // view.
        repository(activity).loadMessages();
        waitFor(() -> activity.binding.emptyView.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, activity.binding.emptyView.getVisibility());
        assertFalse(activity.binding.titleView.isEnabled());
        assertTrue("no word on the empty view", Shown.waitFor(activity, "还没有评论"));
    }

    /** Signs in as user 10001 and opens the screen as the message tab does. */
    private static ActivityController<CommentMessageActivity> open() throws Exception {
        SignedIn.session(api, "10001");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/commentMessage").go(host);
        // Robolectric records started activities instead of launching them, so the router's intent
        // is taken from the host and the screen is built from it with the router's extras.
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(CommentMessageActivity.class, started).setup();
    }

    /** The comment conversation the screen's view model reads. */
    private static SingleChatRepository repository(CommentMessageActivity activity) throws Exception {
        // The view model's repository is private and read by name, so renaming that field breaks
        // this lookup at runtime with NoSuchFieldException.
        Field field = CommentMessageViewModel.class.getDeclaredField("repository");
        field.setAccessible(true);
        return (SingleChatRepository) field.get(activity.viewModel);
    }

    /** Hands the message to the app's filter of incoming chat messages, as the chat client does. */
    private static void arrives(XMPPChatMessage message) throws Exception {
        Field filter = DfaceApplication.class.getDeclaredField("messageFilter");
        filter.setAccessible(true);
        ((MessageFilter) filter.get(RuntimeEnvironment.getApplication())).handle(message);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // This polls up to 600 times with 50 ms sleeps, about 30000 ms in total. On timeout it
        // returns quietly, so the following assertions report the failure.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Running the queued main-looper tasks lets posted results land before the next check.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
