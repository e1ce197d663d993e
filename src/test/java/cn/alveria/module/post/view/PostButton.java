package cn.alveria.module.post.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.alveria.Finger;
import cn.alveria.LaidOut;
import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.module.base.SignedIn;
import cn.alveria.module.shop.SiteChatSendActivity;
import cn.alveria.stubs.server.ApiServerRule;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.robolectric.Robolectric;

/** The post button (sendPostView) of /topic and /shopPost over their lists of posts, as a finger meets them. */
public final class PostButton {
    private PostButton() {
    }

    /** A post of 老张面馆 in 一碗好面 that 小林 liked, with no comments, older than the seed's: the last post of either list. */
    private static JsonObject likedPost() {
        JsonObject post = new JsonObject();
        post.addProperty("userSid", "10003");
        post.addProperty("shopSid", "20002");
        post.addProperty("shopName", "老张面馆");
        post.addProperty("content", "面汤很鲜");
        post.add("topics", new JsonParser().parse("[{\"topicId\": \"90002\", \"topicName\": \"一碗好面\"}]"));
        post.add("imgs", new JsonArray());
        post.addProperty("time", 1764000000000L);
        post.add("likers", new JsonParser().parse("[\"10001\"]"));
        return post;
    }

    /**
     * With a liked post in the store, the signed-in user opens the screen through the route that
     * the caller asks for; then the checks below.
     */
    public static void check(ApiServerRule api, Class<? extends Activity> screen, Consumer<Activity> route) throws Exception {
        JsonObject post = api.store().insert("posts", likedPost());
        try {
            SignedIn.stored(api, "10001");
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            route.accept(caller);
            Activity activity = Robolectric.buildActivity(screen, shadowOf(caller).getNextStartedActivity()).setup().get();
            RecyclerView list = (RecyclerView) activity.findViewById(R.id.listView);
            LaidOut.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
            check(activity);
        } finally {
            api.store().remove("posts", post);
        }
    }

    /**
     * The button shows its picture and word, and a tap on it opens the editor (/ugcEdit); with the
     * list swiped to its end, the rows end above the button and a tap on the liked post's ⋯ opens
     * the post's menu, not the editor.
     */
    private static void check(Activity activity) {
        View button = activity.findViewById(R.id.sendPostView);
        assertTrue(button.isShown() && button.getBackground() != null);
        assertNotNull("the post button has no word", Shown.text(activity, "发帖"));
        started(activity);
        Finger.tap(button);
        assertTrue("the post button opened no editor", started(activity).contains(SiteChatSendActivity.class.getName()));

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.listView);
        Finger.drag(list, 400, 20, 20);
        Finger.drag(list, 400, 20, 20);
        int buttonTop = LaidOut.y(button);
        View foot = list.getChildAt(list.getChildCount() - 1);
        assertTrue("at the list's end its foot ends at " + (LaidOut.y(foot) + foot.getHeight()) + ", the button begins at " + buttonTop,
                LaidOut.y(foot) + foot.getHeight() <= buttonTop);
        View more = list.getLayoutManager().findViewByPosition(1).findViewById(R.id.moreView);
        started(activity);
        Finger.tap(more);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse("the ⋯ opened the editor", started(activity).contains(SiteChatSendActivity.class.getName()));
        assertNotNull("the ⋯ opened no menu", Shown.text(activity, "举报"));
    }

    /** The screens that the activity started since the last call (the login page may come while the app reads the session). */
    private static List<String> started(Activity activity) {
        List<String> screens = new ArrayList<>();
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            screens.add(i.getComponent().getClassName());
        }
        return screens;
    }
}
