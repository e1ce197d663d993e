/*
 * Opens /recommendTopic through the router from a bare host activity and checks the theme list
 * against the seeded server, whose list holds one theme, 咖啡地图. Two tests reach the empty cover by
 * calling showError with a MessageException on an activity whose list has already loaded. One of
 * them then pulls the list to refresh and waits until the server's list replaces the cover.
 * openShown makes the window visible so that rows are laid out and can be measured and dragged.
 * The pull test switches on real draw traversals and restores them in finally, because the switch
 * is static and would otherwise carry into the tests that run after it.
 */
package cn.alveria.module.guangguang.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.alveria.Finger;
import cn.alveria.LaidOut;
import cn.alveria.R;
import cn.alveria.c.a.error.MessageException;
import cn.alveria.component.router.Router;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.Shown;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

/**
 * Recommended themes (/recommendTopic) lists the themes of the stand-in server; a reply with no
 * list says so.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendTopicListTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void listsTheThemes() throws Exception {
        // as the discover tab opens it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/recommendTopic").start(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        RecommendTopicListActivity activity = Robolectric.buildActivity(RecommendTopicListActivity.class, started).setup().get();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recommendTopicList);
        // Stops as soon as the first row shows. The exact count is asserted after the loop, so the
        // test expects the seed to hold one theme.
        for (int i = 0; i < 600 && list.getAdapter().getItemCount() < 1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(Shown.waitFor(activity, "咖啡地图"));
    }

    @Test
    public void aThemesRowIsAsTallAsItsPictureAndName() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/recommendTopic").start(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        RecommendTopicListActivity activity = Robolectric.buildActivity(RecommendTopicListActivity.class, started).setup().get();

        assertTrue(Shown.waitFor(activity, "咖啡地图"));
        // After waitFor has seen the name, this fetches the TextView that shows it. The name's
        // parent is taken to be the whole row.
        View name = Shown.text(activity, "咖啡地图");
        View row = (View) name.getParent();
        View picture = row.findViewById(R.id.topicImg);
        assertTrue(picture.isShown() && picture.getWidth() > 0 && picture.getHeight() > 0);
        // Equality is exact: any padding, margin or extra child in the row between or around the
        // picture and the name would make the row taller and fail this check.
        assertEquals(picture.getHeight() + name.getHeight(), row.getHeight());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aReplyWithNoListSaysSo() throws Exception {
        RecommendTopicListActivity activity = openShown();
        // Waits for the real list first, so the error arrives on top of loaded rows rather than
        // before the reply, which could then overwrite it.
        assertTrue(Shown.waitFor(activity, "咖啡地图"));

        // the stand-in always sends the list; the loader turns a reply without one into this
        activity.showError(new MessageException("no Data"));
        TextView empty = Shown.text(activity, "没有找到相关话题");
        assertNotNull("the empty cover shows no word", empty);
        // The id check makes sure the word lies in the empty cover and not in another text view
        // with the same string.
        assertEquals(R.id.emptyView, empty.getId());
    }

    /**
     * After a reply with no list, a pull that brings the themes back takes the empty cover away.
     * The refresh starts at the end of the spinner's animation, which a drawn frame ends (real draw
     * traversals).
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPullAfterAReplyWithNoListShowsTheThemes() throws Exception {
        // The flag is static and process-wide, which is why it is switched off again in finally.
        ShadowView.setUseRealDrawTraversals(true);
        try {
            RecommendTopicListActivity activity = openShown();
            assertTrue(Shown.waitFor(activity, "咖啡地图"));
            activity.showError(new MessageException("no Data"));
            View empty = activity.findViewById(R.id.emptyView);
            assertTrue(empty.isShown());

            // the user pulls the list down to refresh it
            SwipeRefreshLayout refresh = (SwipeRefreshLayout) activity.findViewById(R.id.refreshView);
            Finger.drag(activity.findViewById(R.id.recommendTopicList), -500, 10, 20);
            // If the wait runs out, the assertFalse that follows reports it under its own message.
            LaidOut.waitFor(() -> !refresh.isRefreshing());
            assertFalse("the refresh did not end", refresh.isRefreshing());
            // One row again means the refresh fetched the list anew from the server, rather than
            // merely hiding the cover.
            assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recommendTopicList)).getAdapter().getItemCount());
            // The cover view is the one fetched before the pull, so this checks that the same view
            // was hidden and not replaced by another.
            assertFalse("the empty cover stays over the themes", empty.isShown());
        } finally {
            // Runs even when an assertion throws, so later tests in the same JVM draw with the
            // default traversals.
            ShadowView.setUseRealDrawTraversals(false);
        }
    }

    /** /recommendTopic as a caller starts it, its window shown. */
    private static RecommendTopicListActivity openShown() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/recommendTopic").start(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        // visible() attaches the window, so the refresh layout and list get real sizes for the
        // drag and the isShown checks.
        return Robolectric.buildActivity(RecommendTopicListActivity.class, started).setup().visible().get();
    }
}
