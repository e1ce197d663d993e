package cn.alveria.module.post.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.Replies;
import cn.alveria.component.router.Router;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.Shown;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A topic (route /topic, SHOP_ID and TOPIC_ID as the topic list sends them): its name and post
 * count come from the stand-in server (seed topic 90002 "一碗好面", named by post 30001).
 */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void showsTheTopicWithItsPostCount() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/topic")
                .putParam("SHOP_ID", "")
                .putParam("TOPIC_ID", "90002")
                .open(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();

        TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.topicNameView);
        for (int i = 0; i < 1500 && name.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("一碗好面", name.getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.postCountView)).getText().toString());
        assertTrue(Shown.waitFor(activity, "一碗好面"));
        Replies.waitForAll(); // the posts' reply too, so that none lands in the next test's set-up
    }

    /** The post button shows its picture and opens the editor; the rows end above it, and a liked post's ⋯ opens its menu. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void thePostButtonLeavesTheRowsClear() throws Exception {
        PostButton.check(api, TopicDetailActivity.class, caller -> Router.getInstance().createRequest("/topic").putParam("SHOP_ID", "").putParam("TOPIC_ID", "90002").open(caller));
    }
}
