/*
 * Robolectric tests of the feed that sign in as a stored user 10001 and open the screen through
 * the router's /feeds route. They then sleep and run the main looper in turns until the stub
 * server's replies have filled the list. The first test counts the friends tab's rows. The second
 * adds comments to the stub store before the screen opens, then finds one post's row and checks
 * that its like, comment and more controls are visible and large enough. It then taps each
 * control: the like must reach the store's likers, the comment control must start the post detail
 * screen, and more must show a share choice.
 */
package cn.alveria.module.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.time.Duration;

import cn.alveria.Finger;
import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.component.router.Router;
import cn.alveria.module.base.SignedIn;
import cn.alveria.module.post.view.PostDetailActivity;
import cn.alveria.stubs.server.ApiServerRule;

import com.google.gson.JsonObject;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The feed (route /feeds): the friends tab lists the posts of the people the reader follows and
 * the reader's own (seed: 10001 follows 10002; posts 30002 by 10001, 30001 by 10002).
 */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void theFriendsTabListsThePostsOfFollowedPeople() throws Exception {
        SignedIn.stored(api, "10001");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/feeds").open(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();

        FeedActivity activity = Robolectric.buildActivity(FeedActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.listView);
        // Up to 1500 turns of a 20 ms sleep, about 30 s, stopping once an adapter exists with a
        // row in it; if the replies come too late, the count below fails instead of the test
        // hanging.
        for (int i = 0; i < 1500 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Two rows: 30001 by the followed 10002 and 30002 by the reader.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // the row's heart inside the window, for the finger
    public void aPostIsLikedCommentedAndSharedFromItsRow() throws Exception {
        SignedIn.stored(api, "10001");
        for (String content : new String[] {"面很筋道", "葱油很香"}) { // with the seed's one, post 30001 holds three comments
            // Each copy keeps every field of the seed's first comment on 30001, postSid and author
            // included, except the removed id and the new content, so the row shows each copy
            // under the same name.
            JsonObject comment = api.store().where("comments", "postSid", "30001").get(0).deepCopy();
            comment.remove("id");
            comment.addProperty("content", content);
            api.store().insert("comments", comment);
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/feeds").open(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        FeedActivity activity = Robolectric.buildActivity(FeedActivity.class, intent).setup().get();
        assertTrue(Shown.waitFor(activity, "下午的拿铁"));
        for (String comment : new String[] {"小林：下次一起去", "小林：面很筋道", "小林：葱油很香"}) { // a row shows its three comments
            assertNotNull(comment, Shown.text(activity, comment));
        }
        View row = Shown.text(activity, "下午的拿铁");
        // Climbs from the caption to the list's direct child, so the controls are looked up inside
        // this post's row and not in another row.
        while (row.getParent() != activity.findViewById(R.id.listView)) {
            row = (View) row.getParent();
        }
        View heart = row.findViewById(R.id.likeView);
        View comment = row.findViewById(R.id.commentView);
        View more = row.findViewById(R.id.moreView);
        for (View control : new View[] {heart, comment, more}) {
            // Each control must be shown and measure at least 24 px on both sides.
            assertTrue(control.isShown() && control.getWidth() >= 24 && control.getHeight() >= 24);
        }

        Finger.tap(heart);
        for (int i = 0; i < 1500 && !likers().contains("10001"); i++) {
            Thread.sleep(20);
            // Each turn also moves the looper clock on by 50 ms, so delayed main-thread work runs
            // as well; the store is polled until 10001 appears.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the like goes out as the heart is tapped
        }
        // An exact JSON array: 10001 was stored once and no one else liked the post.
        assertEquals("[\"10001\"]", likers());
        comment.performClick();
        assertEquals(PostDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        more.performClick();
        // More must bring up the share choice labelled 微信好友.
        assertNotNull(Shown.text(activity, "微信好友"));
    }

    /** Who liked 下午的拿铁 (post 30002), as the server stored it. */
    private static String likers() {
        // Gson's toString gives the stored array in JSON form, e.g. ["10001"].
        return api.store().get("posts", "30002").get("likers").toString();
    }
}
