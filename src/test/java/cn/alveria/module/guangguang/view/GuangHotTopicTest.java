package cn.alveria.module.guangguang.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.Shown;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The hot topic list (/guangTopicList) shows the city's topics from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class GuangHotTopicTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void showsTheCitysTopics() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/guangTopicList").withString("CITY_CODE", "310100").start(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        GuangHotTopicActivity activity = Robolectric.buildActivity(GuangHotTopicActivity.class, started).setup().get();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.contentView);
        // the first page waits for a location fix (5 s, then later on a loaded machine) before it asks the server
        for (int i = 0; i < 600 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(new FrameLayout(activity), 0);
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("周末去哪儿", ((TextView) row.itemView.findViewById(R.id.titleView)).getText().toString());
        assertTrue(Shown.waitFor(activity, "周末去哪儿"));
    }
}
