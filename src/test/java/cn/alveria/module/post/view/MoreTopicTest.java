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
import cn.alveria.Shown;
import cn.alveria.component.router.Router;
import cn.alveria.stubs.server.ApiServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Choosing a topic for a new post (route /topicSelect, SHOP_ID as the post editor sends it): the
 * shop's topics come from the stand-in server; a tap returns the topic's title (result 9995).
 */
@RunWith(RobolectricTestRunner.class)
public class MoreTopicTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void aTappedTopicGoesBackToThePostEditor() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/topicSelect").put("SHOP_ID", "20002").navigate(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();

        MoreTopicActivity activity = Robolectric.buildActivity(MoreTopicActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.topicListRecyclerview);
        // until the reply, the list holds one row saying that there is no topic
        assertTrue(Shown.waitFor(activity, "一碗好面"));
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.Adapter adapter = list.getAdapter();
        @SuppressWarnings("unchecked")
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        assertEquals("一碗好面", ((TextView) row.itemView.findViewById(R.id.topictitletextview)).getText().toString());

        row.itemView.findViewById(R.id.moretopiclinearlayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(9995, shadowOf(activity).getResultCode());
        assertEquals("一碗好面", shadowOf(activity).getResultIntent().getStringExtra("title"));
    }
}
