package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.Finger;
import cn.alveria.LaidOut;
import cn.alveria.R;
import cn.alveria.entities.Comment;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.entities.setting.SessionID;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.ui.MessageEditorUI;
import cn.alveria.utils.intent.IntentHelper;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A photo's detail (opened from the news feed, the comment feed or a photo wall by photo id):
 * it shows the photo's author, text and comments from the server; comments, likes and deleting
 * one's own comment go to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ImgDetailTest {

    /** A fresh store for each test: comments and likes change the photo. */
    @Rule
    public ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    /** Opens photo 30001 (阿杰's post at 老张面馆) as 小林, as ImgDetailActivity.showImgDetail does. */
    private ImgDetailActivity open() throws Exception {
        SessionID.getInstance().setSessionId(api.server().openSession(api.store().get("users", "10001")));
        SelfInfo.getInstance().setId("10001");
        SelfInfo.getInstance().setName("小林");
        Map<String, Object> params = new HashMap<>();
        params.put(ImgDetailActivity.PHOTO_ID, "30001");
        params.put(ImgDetailActivity.PHOTO_TYPE, 4);
        params.put("username", "阿杰");
        Intent intent = IntentHelper.newIntentWithParams(RuntimeEnvironment.getApplication(), ImgDetailActivity.class, params);
        ImgDetailActivity activity = Robolectric.buildActivity(ImgDetailActivity.class, intent).setup().get();
        TextView text = (TextView) activity.findViewById(R.id.text_content);
        waitFor(() -> "今天的葱油拌面很香".equals(text.getText().toString()));
        return activity;
    }

    @Test
    public void showsThePhotoAndItsCommentsFromTheServer() throws Exception {
        ImgDetailActivity activity = open();

        assertEquals("今天的葱油拌面很香", ((TextView) activity.findViewById(R.id.text_content)).getText().toString());
        // the photo's own name, not a comment row's (the comment list lays out its rows now that the editor leaves it room)
        assertEquals("阿杰", ((TextView) activity.getSupportFragmentManager().findFragmentById(R.id.header).getView().findViewById(R.id.name)).getText().toString());
        ListView comments = (ListView) activity.findViewById(android.R.id.list);
        Comment first = (Comment) comments.getAdapter().getItem(comments.getHeaderViewsCount());
        assertEquals("下次一起去", first.getTxt());
        assertEquals("小林", first.getName());
    }

    @Test
    public void aSentCommentReachesTheServer() throws Exception {
        ImgDetailActivity activity = open();
        MessageEditorUI editor = (MessageEditorUI) activity.findViewById(R.id.llytMessageEditor);

        editor.getEtMessage().setText("好吃吗");
        editor.findViewById(R.id.send).performClick();
        waitFor(() -> comment("好吃吗") != null);

        assertEquals("10001", comment("好吃吗").get("userSid").getAsString());
    }

    @Test
    public void aTapOnTheFieldRightAfterTheEmojiButtonKeepsTheEmojiPanelClosed() throws Exception {
        ImgDetailActivity activity = open();
        MessageEditorUI editor = (MessageEditorUI) activity.findViewById(R.id.llytMessageEditor);

        Finger.tap(editor.findViewById(R.id.emotion));
        Finger.tap(editor.getEtMessage());
        // the panel's show was due 170 ms after the emoji button
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertEquals(View.GONE, editor.findViewById(R.id.layoutEmotion).getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theEmojiPanelsLastPageEndsWithTheGroupsLastEmoji() throws Exception {
        ImgDetailActivity activity = open();
        MessageEditorUI editor = (MessageEditorUI) activity.findViewById(R.id.llytMessageEditor);
        Finger.tap(editor.findViewById(R.id.emotion));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ViewPager pager = (ViewPager) editor.findViewById(R.id.vpEmoji);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();

        // the page in view; its last cell is the people group's last emoji, U+1F64F
        GridView page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                page = (GridView) pager.getChildAt(i);
            }
        }
        Map<?, ?> lastCell = (Map<?, ?>) page.getAdapter().getItem(page.getAdapter().getCount() - 1);

        assertEquals("1f64f", lastCell.get("name"));
    }

    @Test
    public void likingAPhotoAlreadyLikedTakesTheLikeBack() throws Exception {
        ImgDetailActivity activity = open();
        assertTrue(likers().contains("10001"));
        // the heart and the count lie at a size to press, beside the author's avatar, once the
        // photo's part is laid out at phone size (the message editor below still takes the window)
        LaidOut.of(activity.findViewById(R.id.header));
        View like = activity.findViewById(R.id.like_layout);
        assertTrue(like.isShown() && like.getWidth() > 0 && like.getHeight() > 0);
        assertTrue(activity.findViewById(R.id.logo).getHeight() > 0);

        like.performClick();
        waitFor(() -> !likers().contains("10001"));

        assertEquals("[]", likers());
    }

    @Test
    public void deletingOnesOwnCommentRemovesItOnTheServer() throws Exception {
        ImgDetailActivity activity = open();
        ListView comments = (ListView) activity.findViewById(android.R.id.list);

        comments.performItemClick(null, comments.getHeaderViewsCount(), 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> comment("下次一起去") == null);

        assertNull(comment("下次一起去"));
        assertEquals(0, comments.getAdapter().getCount() - comments.getHeaderViewsCount() - comments.getFooterViewsCount());
    }

    private String likers() {
        return api.store().get("posts", "30001").get("likers").toString();
    }

    private JsonObject comment(String text) {
        for (JsonObject c : api.store().where("comments", "postSid", "30001")) {
            if (text.equals(c.get("content").getAsString())) {
                return c;
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
