/*
 * Creates PostActions through HandlerProxy on a bare FragmentActivity and idles the main looper.
 * It then calls openPost and reads the intent the host recorded. The test requires the detail
 * screen as that intent's target and the post id to come back unchanged as the POST_ID extra.
 */
package cn.alveria.module.post.actions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import cn.alveria.domain.model.Post;
import cn.alveria.module.base.component.HandlerProxy;
import cn.alveria.module.post.view.PostDetailActivity;
import cn.alveria.stubs.server.ApiServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The headless post actions fragment, attached the way the screens get it (HandlerProxy): opening a
 * post starts the post detail screen for that post.
 */
@RunWith(RobolectricTestRunner.class)
public class PostFragmentTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void openingAPostStartsItsDetailScreen() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PostActions actions = new HandlerProxy().create(PostActions.class, PostFragment.class, host);
        // Runs work queued while attaching, so the fragment is in place before openPost is called.
        shadowOf(Looper.getMainLooper()).idle();
        Post post = new Post();
        post.setPostId("30001");

        // Only the post id is set on the post; every other field keeps its default value.
        actions.openPost(post);

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("30001", started.getStringExtra("POST_ID"));
    }
}
