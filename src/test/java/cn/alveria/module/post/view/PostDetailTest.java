package cn.alveria.module.post.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import cn.alveria.Finger;
import cn.alveria.LaidOut;
import cn.alveria.R;
import cn.alveria.Replies;
import cn.alveria.component.router.Router;
import cn.alveria.module.base.SignedIn;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.Shown;

import com.google.gson.JsonObject;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * One post (route /postDetail, POST_ID as the post lists send it): its author, text, shop, likes
 * and comments come from the stand-in server (seed post 30001 by 阿杰 at 老张面馆, liked by 10001,
 * one comment).
 */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void showsThePostWithItsLikesAndComments() throws Exception {
        PostDetailActivity activity = open();
        TextView content = (TextView) activity.findViewById(R.id.postContent);

        assertEquals("今天的葱油拌面很香", content.getText().toString());
        assertEquals("阿杰", ((TextView) activity.findViewById(R.id.userName)).getText().toString());
        assertEquals("老张面馆", ((TextView) activity.findViewById(R.id.shopName)).getText().toString());
        assertEquals("1点赞", ((TextView) activity.findViewById(R.id.likeCount)).getText().toString());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.commentsList)).getAdapter().getItemCount());
        assertTrue(Shown.waitFor(activity, "今天的葱油拌面很香"));
    }

    /**
     * The comment field is one line whose keyboard key sends (no new line): a comment typed and sent
     * with it is stored once and shown, and so is one sent with a hardware keyboard's Enter (down and
     * up). The older screen's input, which this screen does not read, is not shown.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aCommentSentFromTheKeyboardIsStoredOnceAndShown() throws Exception {
        PostDetailActivity activity = open();
        EditText field = (EditText) activity.findViewById(R.id.commentInputView);
        View comments = activity.findViewById(R.id.commentsList);
        assertFalse(activity.findViewById(R.id.trendsDetailEditText).isShown());
        Finger.tap(field);
        EditorInfo keyboard = new EditorInfo();
        InputConnection typing = field.onCreateInputConnection(keyboard);
        assertEquals("the keyboard's action key does not send", EditorInfo.IME_ACTION_SEND, keyboard.imeOptions & EditorInfo.IME_MASK_ACTION);
        assertEquals("the keyboard's action key makes a new line", 0, keyboard.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        try {
            typing.commitText("明晚九点见", 1);
            field.onEditorAction(EditorInfo.IME_ACTION_SEND);
            assertEquals(1, storedOnce("明晚九点见"));
            // in the post's comments (below the fold here), not just the field
            LaidOut.waitFor(() -> Shown.texts(comments).contains("明晚九点见"));
            assertTrue(Shown.texts(comments).contains("明晚九点见"));

            typing.commitText("不见不散", 1);
            View window = activity.getWindow().getDecorView();
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            assertEquals(1, storedOnce("不见不散"));
            LaidOut.waitFor(() -> Shown.texts(comments).contains("不见不散"));
            assertTrue(Shown.texts(comments).contains("不见不散"));
        } finally {
            for (JsonObject comment : api.store().where("comments", "postSid", "30001")) {
                if (comment.get("content").getAsString().matches("明晚九点见|不见不散")) {
                    api.store().remove("comments", comment);
                }
            }
        }
    }

    /** The comments of post 30001 with the text once the app's calls (a second one too) have come back. */
    private static int storedOnce(String text) throws Exception {
        Replies.waitForAll();
        int found = 0;
        for (JsonObject comment : api.store().where("comments", "postSid", "30001")) {
            found += text.equals(comment.get("content").getAsString()) ? 1 : 0;
        }
        return found;
    }

    /** Signs 10001 in and opens post 30001 as a post list does, once its text shows. */
    private static PostDetailActivity open() throws Exception {
        SignedIn.stored(api, "10001");

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/postDetail")
                .with("POST_ID", "30001")
                .with("FROM", "friendTrends")
                .with("SHOW_COMMENTS", false)
                .open(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();

        PostDetailActivity activity = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
        TextView content = (TextView) activity.findViewById(R.id.postContent);
        for (int i = 0; i < 1500 && content.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }
}
