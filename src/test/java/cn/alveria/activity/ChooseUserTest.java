/*
 * Signs in through the SessionID and SelfInfo singletons and builds the launch intent with
 * IntentHelper. The intent carries the recommended user (10003) as a serializable extra. The test
 * waits for the server's friend list, then taps the single row. The intent that tap starts is
 * checked to carry both the recommended user and the chosen friend.
 */
package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import cn.alveria.R;
import cn.alveria.entities.User;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.entities.setting.SessionID;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.utils.intent.IntentHelper;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Choosing a friend to recommend a user to (a profile's "recommend to friends"): with no friends
 * on the phone yet, the list comes from the server; picking one goes on to the confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseUserTest {

    /**
     * The seeded server is shared by the class.
     */
    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void listsTheGoodFriendsFromTheServerAndGoesOnToConfirm() throws Exception {
        // Both the session and the own id must be set before the activity is built, since the list
        // is fetched during setup.
        SessionID.getInstance().setSessionId(api.server().openSession(api.store().get("users", "10001")));
        SelfInfo.getInstance().setId("10001");
        User mia = new User();
        mia.setId("10003");
        mia.setName("Mia");
        // As UserInfoActivity.recommandToFriends starts it.
        Intent intent = IntentHelper.newIntent(RuntimeEnvironment.getApplication(), ChooseUserActivity.class);
        intent.putExtra("INTENT_RECOMMEND_USER_KEY", mia);
        ChooseUserActivity activity = Robolectric.buildActivity(ChooseUserActivity.class, intent).setup().get();
        // getRefreshableView returns the inner ListView whose adapter also wraps the header and
        // footer views.
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        // Counts data rows only. For example, 1 header + 1 friend + 1 footer gives 3 − 1 − 1 = 1.
        waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);

        // The first data row sits right after the header views.
        User friend = (User) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals("阿杰", friend.getName());

        // Clicks at the adapter position of the first data row, with row id 0.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent confirm = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmChooseUserActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("Mia", ((User) confirm.getSerializableExtra(ConfirmChooseUserActivity.INTENT_RECOMMEND_USER_KEY)).getName());
        // The recipient is the friend just picked, user 10002.
        assertEquals("10002", ((User) confirm.getSerializableExtra(ConfirmChooseUserActivity.INTENT_TO_USER_KEY)).getId());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 1500 times, 20 ms apart, draining the main looper between checks.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
