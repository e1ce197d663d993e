package cn.alveria.module.post.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.module.base.SignedIn;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.Shown;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The contact list fragment of the friend picker (route /selectFriend): it lists the signed-in
 * user's friends from the stand-in server (seed: 10001 and 10002 follow each other).
 */
@RunWith(RobolectricTestRunner.class)
public class SelectContactTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void listsTheFriendsOfTheSignedInUser() throws Exception {
        SignedIn.stored(api, "10001");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/selectFriend").open(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();

        SelectFriendActivity activity = Robolectric.buildActivity(SelectFriendActivity.class, intent).setup().get();
        SelectContactFragment fragment = (SelectContactFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.selectContactFragment);
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.contactsListView);
        for (int i = 0; i < 1500 && list.getAdapter().getItemCount() == 0; i++) { // 30 s: a loaded machine is slow
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(Shown.waitFor(activity, "阿杰"));
        // the row wraps its content instead of running past the list's end
        assertTrue(list.getChildAt(0).getHeight() < list.getHeight());
    }
}
