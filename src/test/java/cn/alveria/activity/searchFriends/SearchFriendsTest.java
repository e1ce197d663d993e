package cn.alveria.activity.searchFriends;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import cn.alveria.R;
import cn.alveria.entities.User;
import cn.alveria.stubs.server.ApiServerRule;

import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * "Add friend" of the discover tab (Gen A): an empty search is refused; a name search opens the
 * result list with the matching users from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFriendsTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void searchesUsersByName() throws Exception {
        SearchFriendsActivity search = Robolectric.buildActivity(SearchFriendsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchFriendsActivity.class)).setup().get();
        search.findViewById(R.id.search_friends).performClick();
        assertEquals("请输入需要搜索内容", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.searchText)).setText("阿");
        search.findViewById(R.id.search_friends).performClick();
        Intent toResult = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchFriendsResultActivity.class.getName(), toResult.getComponent().getClassName());

        SearchFriendsResultActivity result = Robolectric.buildActivity(SearchFriendsResultActivity.class, toResult).setup().get();
        ListView list = (ListView) ((com.handmark.pulltorefresh.library.PullToRefreshListView) result.findViewById(R.id.lv)).getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("阿杰", ((User) list.getAdapter().getItem(list.getHeaderViewsCount())).getName());
    }

    /** Lets the HTTP replies reach the main thread until the condition holds (5 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
