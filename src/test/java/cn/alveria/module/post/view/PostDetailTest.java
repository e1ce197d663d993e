package cn.alveria.module.post.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.module.base.SignedIn;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.Shown;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

        assertEquals("今天的葱油拌面很香", content.getText().toString());
        assertEquals("阿杰", ((TextView) activity.findViewById(R.id.userName)).getText().toString());
        assertEquals("老张面馆", ((TextView) activity.findViewById(R.id.shopName)).getText().toString());
        assertEquals("1点赞", ((TextView) activity.findViewById(R.id.likeCount)).getText().toString());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.commentsList)).getAdapter().getItemCount());
        assertTrue(Shown.waitFor(activity, "今天的葱油拌面很香"));
    }
}
