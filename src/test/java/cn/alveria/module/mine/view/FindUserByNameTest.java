package cn.alveria.module.mine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.alveria.Finger;
import cn.alveria.LaidOut;
import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.component.router.Router;
import cn.alveria.module.base.SignedIn;
import cn.alveria.module.post.view.MoreTopicTest;
import cn.alveria.stubs.server.ApiServerRule;

import com.aspsine.irecyclerview.IRecyclerView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Find friends opened for a search (/findFriends with SHOW_SEARCH, as the contacts screen's menu
 * opens it): a name typed into the search box finds that user on the stand-in server. Opened
 * without it, the recommended users' follow button looks different once the user is followed.
 */
@RunWith(RobolectricTestRunner.class)
public class FindUserByNameTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void findsTheUserByName() throws Exception {
        // signs in as the login screen does: the application's session repository takes the account
        SignedIn.session(api, "10001");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/findFriends").putParam("SHOW_SEARCH", true).start(host);
        FindFriendsActivity activity = Robolectric.buildActivity(FindFriendsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        EditText input = (EditText) activity.findViewById(R.id.inputView);
        input.requestFocus();
        input.setText("Mia");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();

        IRecyclerView list = (IRecyclerView) activity.findViewById(R.id.searchFriendsList);
        TextView name = null;
        for (int i = 0; i < 600 && name == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(0, 0);
            list.layout(0, 0, 480, 1600);
            name = (TextView) list.findViewById(R.id.nameView);
        }
        assertNotNull("no user listed", name);
        assertEquals("Mia", name.getText().toString());
        assertEquals(1, list.getIAdapter().getItemCount());
        // the follow button carries its word and lies on the screen at a size a user can tap
        assertTrue(Shown.waitFor(activity, "关注"));
        assertEquals(R.id.followButton, Shown.text(activity, "关注").getId());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aNameNobodyHasSaysSo() throws Exception {
        SignedIn.session(api, "10001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/findFriends").putParam("SHOW_SEARCH", true).start(host);
        FindFriendsActivity activity = Robolectric.buildActivity(FindFriendsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        // a name that matches nobody, sent with the keyboard's action key: the cover over the
        // emptied list says so rather than leaving a blank page
        MoreTopicTest.searchFromTheKeyboard((EditText) activity.findViewById(R.id.inputView), "无此用户");
        assertTrue("no word on the no-result cover", Shown.waitFor(activity, "没有找到相关用户"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void followedUserLooksFollowed() throws Exception {
        SignedIn.session(api, "10001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/findFriends").start(host); // as the discover tab's recommended friends open it
        FindFriendsActivity activity = Robolectric.buildActivity(FindFriendsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(Shown.waitFor(activity, "Mia"));
        int unfollowed = colour(followButton(activity, "Mia"));

        Finger.tap(followButton(activity, "Mia"));
        LaidOut.waitFor(() -> api.store().find("follows", "followUserSid", "10003") != null);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotEquals(unfollowed, colour(followButton(activity, "Mia")));
    }

    /** The follow button of the shown row that names the user. */
    private static View followButton(Activity activity, String name) {
        return ((View) Shown.text(activity, name).getParent()).findViewById(R.id.followButton);
    }

    private static int colour(View button) {
        return ((GradientDrawable) button.getBackground()).getColor().getDefaultColor();
    }
}
