package cn.alveria.module.guangguang.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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
        View name = Shown.text(activity, "咖啡地图");
        View row = (View) name.getParent();
        View picture = row.findViewById(R.id.topicImg);
        assertTrue(picture.isShown() && picture.getWidth() > 0 && picture.getHeight() > 0);
        assertEquals(picture.getHeight() + name.getHeight(), row.getHeight());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aReplyWithNoListSaysSo() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/recommendTopic").start(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        RecommendTopicListActivity activity = Robolectric.buildActivity(RecommendTopicListActivity.class, started).setup().visible().get();
        assertTrue(Shown.waitFor(activity, "咖啡地图"));

        // the stand-in always sends the list; the loader turns a reply without one into this
        activity.showError(new MessageException("no Data"));
        TextView empty = Shown.text(activity, "没有找到相关话题");
        assertNotNull("the empty cover shows no word", empty);
        assertEquals(R.id.emptyView, empty.getId());
    }
}
