package cn.alveria.module.guangguang.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.Finger;
import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.module.post.view.MoreTopicTest;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.Shown;
import cn.alveria.widget.search.SearchBox;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The hot topic list (/guangTopicList) shows the city's topics from the stand-in server, and its
 * search (toolbar 搜索) lists those that hold a word sent from the keyboard, or says none does.
 */
@RunWith(RobolectricTestRunner.class)
public class GuangHotTopicTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    @Config(qualifiers = "w360dp-h640dp")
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

        // the toolbar's 搜索 opens the search box: a word sent with the keyboard's action key lists
        // the city's topics whose title holds it; the box's clear button shows while it holds text
        // and a finger on it empties the field
        Finger.tap(Shown.text(activity, "搜索"));
        SearchBox box = (SearchBox) activity.findViewById(R.id.searchBox);
        EditText field = box.getInputView();
        MoreTopicTest.searchFromTheKeyboard(field, "面");
        assertTrue(Shown.waitFor(activity, "一碗好面"));
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.searchResultView)).getAdapter().getItemCount());
        ImageView clear = (ImageView) box.findViewById(R.id.clearView);
        assertNotNull("the clear button shows no picture", clear.getDrawable());
        Finger.tap(clear);
        assertEquals("", field.getText().toString());

        // a word that no topic holds says so rather than leaving a blank page
        MoreTopicTest.searchFromTheKeyboard(field, "无此话题");
        assertTrue(Shown.waitFor(activity, "没有找到相关话题"));
    }
}
