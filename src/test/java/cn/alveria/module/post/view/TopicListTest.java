/*
 * Opens the topic list of shop 20002 through the router and checks its rows. The first test waits
 * for the adapter to hold one topic and binds that row by hand to read its name. The second finds
 * the row on screen and checks its size and its count views. Both tests build the activity from
 * the intent the router leaves on a plain caller activity.
 */
package cn.alveria.module.post.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.Shown;

import com.aspsine.irecyclerview.IRecyclerView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A shop's topics (route /topicList, SHOP_ID as the post wall sends it): the topics people wrote
 * about at the shop, from the stand-in server (seed: post 30001 at 老张面馆 names 一碗好面).
 */
@RunWith(RobolectricTestRunner.class)
public class TopicListTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void listsTheTopicsWrittenAboutAtTheShop() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Under Robolectric, navigate only records the intent on the caller;
        // getNextStartedActivity takes it back, so the activity is built with SHOP_ID 20002.
        Router.getInstance().createRequest("/topicList").with("SHOP_ID", "20002").navigate(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();

        TopicListActivity activity = Robolectric.buildActivity(TopicListActivity.class, intent).setup().get();
        IRecyclerView list = (IRecyclerView) activity.findViewById(R.id.topicListView);
        // Polls up to 1500 times, 20 ms apart (30 s at most), idling the main looper so the
        // topics' reply can reach the adapter.
        for (int i = 0; i < 1500 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.Adapter adapter = list.getAdapter();
        // A holder is created and bound by hand for position 0, so the name is read without
        // depending on the list having laid that row out.
        @SuppressWarnings("unchecked")
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        assertEquals("一碗好面", ((TextView) row.itemView.findViewById(R.id.topicNameView)).getText().toString());
    }

    @Test
    public void aTopicsRowShowsItsNameAndCountsAtItsSize() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/topicList").with("SHOP_ID", "20002").navigate(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        TopicListActivity activity = Robolectric.buildActivity(TopicListActivity.class, intent).setup().get();

        assertTrue(Shown.waitFor(activity, "一碗好面"));
        View list = activity.findViewById(R.id.topicListView);
        View row = Shown.text(activity, "一碗好面");
        // Walks up from the name's text view to the ancestor whose parent is the RecyclerView,
        // which is the row itself.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        ViewGroup content = (ViewGroup) row;
        assertEquals(content.getChildAt(content.getChildCount() - 1).getBottom(), row.getHeight()); // the row ends where its texts do
        // A row shorter than the list shows that it does not stretch to the list's full height.
        assertTrue(row.getHeight() < list.getHeight());
        // Both count views must be shown and have nonzero width and height, so neither may be
        // hidden or collapsed to zero size.
        for (int id : new int[] {R.id.topicCommentCountView, R.id.topicReadCountView}) {
            View count = row.findViewById(id);
            assertTrue(count.isShown() && count.getWidth() > 0 && count.getHeight() > 0);
        }
    }
}
