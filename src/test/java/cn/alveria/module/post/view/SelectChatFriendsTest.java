package cn.alveria.module.post.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.component.router.Router;
import cn.alveria.module.base.SignedIn;
import cn.alveria.stubs.server.ApiServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Choosing a chat to share into (route /selectChat, as the share menu opens it): a signed-in user
 * with no conversations yet gets the empty layout, which says so, and no rows.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectChatFriendsTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void withoutConversationsShowsTheEmptyLayout() throws Exception {
        SignedIn.stored(api, "10001");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/selectChat").open(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();

        SelectChatFriendsActivity activity = Robolectric.buildActivity(SelectChatFriendsActivity.class, intent).setup().get();
        View empty = activity.findViewById(R.id.listEmptyLayout);
        for (int i = 0; i < 1500 && empty.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.chatFriendsListView)).getAdapter().getItemCount());
        assertTrue(empty.isShown() && empty.getHeight() > 0); // laid out over the list, not squeezed to 0 px
        assertTrue("no word on the empty layout", Shown.waitFor(activity, "暂时没有用户"));
        assertTrue(Shown.waitFor(activity, "最近聊天"));
        assertTrue(Shown.waitFor(activity, "我的好友")); // the entry to the user's contacts
    }
}
