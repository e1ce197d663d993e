/*
 * Drives SearchFriendsActivity and the result screen it starts against the seeded server. An empty
 * query must only show a toast; a typed query, or the word in a VIEW intent's data, starts
 * SearchFriendsResultActivity, which the test builds from that intent. Its pull-to-refresh list
 * must then hold exactly one user. Other tests check the words shown, the field's place left of
 * the button, the hot users entry, and, signed in as 10001, a result row's click and ticked follow
 * box; the row click check is shared with PeopleNearbyTest.
 */
package cn.alveria.activity.searchFriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import cn.alveria.Finger;
import cn.alveria.LaidOut;
import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.activity.HotActivity;
import cn.alveria.activity.PeopleNearbyTest;
import cn.alveria.entities.User;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.entities.setting.SessionID;
import cn.alveria.stubs.server.ApiServerRule;

import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * "Add friend" of the discover tab (Gen A): an empty search is refused; a name search opens the
 * result list with the matching users from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFriendsTest {

    /**
     * One seeded server for the class; the name search below matches exactly one seeded user.
     */
    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void searchesUsersByName() throws Exception {
        SearchFriendsActivity search = Robolectric.buildActivity(SearchFriendsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchFriendsActivity.class)).setup().get();
        // The field is still empty, so the click may only show the toast.
        search.findViewById(R.id.search_friends).performClick();
        assertEquals("请输入需要搜索内容", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.searchText)).setText("阿");
        search.findViewById(R.id.search_friends).performClick();
        // The typed word makes the click start the result screen; its intent is reused below.
        Intent toResult = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchFriendsResultActivity.class.getName(), toResult.getComponent().getClassName());

        // Built from the started intent so its extras, with the query, reach the result screen.
        SearchFriendsResultActivity result = Robolectric.buildActivity(SearchFriendsResultActivity.class, toResult).setup().get();
        // The pull-to-refresh widget wraps the real ListView; that ListView's adapter count
        // includes header and footer views, which the checks below subtract.
        ListView list = (ListView) ((com.handmark.pulltorefresh.library.PullToRefreshListView) result.findViewById(R.id.lv)).getRefreshableView();
        // More items than headers plus footers means at least one user arrived.
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // The first user sits right after the header views.
        assertEquals("阿杰", ((User) list.getAdapter().getItem(list.getHeaderViewsCount())).getName());
    }

    /** A search suggestion (a view action with the word) opens the result screen for that word. */
    @Test
    public void aSuggestionOpensItsResults() {
        // The word travels as the intent's data; the activity must forward it as the query extra.
        Intent suggestion = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("阿"), RuntimeEnvironment.getApplication(), SearchFriendsActivity.class);
        SearchFriendsActivity search = Robolectric.buildActivity(SearchFriendsActivity.class, suggestion).setup().get();
        // The result screen starts during setup, with no click, because the intent is a VIEW
        // action.
        Intent toResult = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchFriendsResultActivity.class.getName(), toResult.getComponent().getClassName());
        assertEquals("阿", toResult.getStringExtra("query"));
    }

    /** The invite rows, the hot users entry and the search button are shown with their words; hot users opens its list. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void showsTheInviteRowsHotUsersAndSearch() throws Exception {
        SearchFriendsActivity search = Robolectric.buildActivity(SearchFriendsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchFriendsActivity.class)).setup().get();

        for (String word : new String[] {"邀请微博好友", "邀请微信好友", "分享到微信朋友圈", "通讯录好友", "热门用户", "搜索"}) {
            // Shown.text returns null when no shown view carries the word, which names the missing
            // one in the failure.
            assertNotNull(word, Shown.text(search, word));
        }
        EditText field = (EditText) search.findViewById(R.id.searchText);
        View button = search.findViewById(R.id.search_friends);
        assertEquals("昵称", String.valueOf(field.getHint()));
        // The two views must overlap vertically, and the field's right edge must not pass the
        // button's left edge.
        assertTrue("the field is not left of the 搜索 button in its row", field.getWidth() > 0
                && LaidOut.y(field) < LaidOut.y(button) + button.getHeight() && LaidOut.y(button) < LaidOut.y(field) + field.getHeight()
                && LaidOut.x(field) + field.getWidth() <= LaidOut.x(button));
        Shown.text(search, "热门用户").performClick();
        assertEquals(HotActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    /** A finger on a result's row (not on its follow box) opens that user's page. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aFingerOnAResultsRowOpensTheirPage() throws Exception {
        // The shared check takes the result screen and the name whose row it clicks.
        PeopleNearbyTest.rowOpensTheUserPage(searchAsXiaolin(), "阿杰");
    }

    /** 小林 already follows 阿杰: his row shows the follow box ticked. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aFollowedUsersRowShowsTheFollowState() throws Exception {
        // The name's parent view is taken as the row, and the follow box is looked up inside it.
        View row = (View) Shown.text(searchAsXiaolin(), "阿杰").getParent();
        assertTrue(((CheckBox) row.findViewById(R.id.item_cb)).isChecked());
    }

    /** 小林 (10001) signed in searches "阿" by finger: the result list, once it shows 阿杰. */
    private static SearchFriendsResultActivity searchAsXiaolin() throws Exception {
        // Opens a session for seeded user 10001 and sets SelfInfo's id, so the results show that
        // user's follow state.
        SessionID.getInstance().setSessionId(api.server().openSession(api.store().get("users", "10001")));
        SelfInfo.getInstance().setId("10001");
        SearchFriendsActivity search = Robolectric.buildActivity(SearchFriendsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchFriendsActivity.class)).setup().get();
        ((EditText) search.findViewById(R.id.searchText)).setText("阿");
        // The search starts by a tap, and the result screen is then built from the intent that tap
        // started.
        Finger.tap(search.findViewById(R.id.search_friends));
        SearchFriendsResultActivity result = Robolectric.buildActivity(SearchFriendsResultActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        // Shown.waitFor reports whether the name appeared; the assertion stops here if the reply
        // never came.
        assertTrue(Shown.waitFor(result, "阿杰"));
        return result;
    }

    /** Lets the HTTP replies reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 1500 rounds of 20 ms, about 30 s at most; it returns quietly on timeout, and the
        // assertion after it fails.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
