package cn.alveria.activity_new;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.alveria.entities.Photo;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.entities.setting.SessionID;
import cn.alveria.stubs.server.ApiServerRule;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * "我的足迹" (UserInfoActivity's photo wall tab on one's own profile): the places the user checked
 * in at, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPhotoWallTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void listsTheOwnFootprintsNewestFirst() throws Exception {
        SessionID.getInstance().setSessionId(api.server().openSession(api.store().get("users", "10003")));
        SelfInfo.getInstance().setId("10003");
        MyPhotoWallActivity activity = Robolectric.buildActivity(MyPhotoWallActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyPhotoWallActivity.class)).setup().get();
        ListView wall = ((PullToRefreshListView) activity.findViewById(android.R.id.list)).getRefreshableView();
        for (int i = 0; i < 1500 && wall.getAdapter().getCount() - wall.getHeaderViewsCount() - wall.getFooterViewsCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListAdapter traces = wall.getAdapter();
        assertEquals(2, traces.getCount() - wall.getHeaderViewsCount() - wall.getFooterViewsCount());
        assertEquals("老张面馆", ((Photo) traces.getItem(wall.getHeaderViewsCount())).getShop_name());
        assertEquals("20001", ((Photo) traces.getItem(wall.getHeaderViewsCount() + 1)).getRoom());
    }
}
