package cn.alveria.module.post.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.alveria.Finger;
import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.component.router.Router;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.module.base.SignedIn;
import cn.alveria.module.message.view.VisitorListTest;
import cn.alveria.stubs.server.ApiServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Choosing a chat to share into (route /selectChat, as the share menu opens it): a signed-in user
 * with no conversations yet gets the empty layout, which says so, and no rows; one who chatted with
 * two users gets a row for each inside the window, and a finger on one picks that user.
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

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void twoConversationsShowTwoRowsAndAFingerOnTheSecondPicksItsUser() throws Exception {
        SignedIn.stored(api, "10001");
        // chats from 10002 (阿杰) and 10003 (Mia) arrive; the app's incoming-message filter keeps them in the chat history
        for (String from : new String[] {"10002", "10003"}) {
            XMPPChatMessage message = new XMPPChatMessage.XMPPChatTextMessage();
            message.packetId = "pick" + from;
            message.from = from;
            message.to = "10001";
            message.text = "你好, 我是" + from;
            VisitorListTest.arrives(message);
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/selectChat").open(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        SelectChatFriendsActivity activity = Robolectric.buildActivity(SelectChatFriendsActivity.class, intent).setup().get();

        // each conversation's row shows inside the window, not only the first taking the list's whole height
        assertTrue("阿杰", Shown.waitFor(activity, "阿杰"));
        assertTrue("Mia", Shown.waitFor(activity, "Mia"));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.chatFriendsListView);
        assertEquals(2, list.getAdapter().getItemCount());
        View second = list.getLayoutManager().findViewByPosition(1);
        Rect shown = new Rect();
        assertTrue(second.getGlobalVisibleRect(shown) && shown.height() == second.getHeight()); // the whole row
        assertTrue(second.getHeight() >= 48 * activity.getResources().getDisplayMetrics().density); // a finger's size

        String name = ((TextView) second.findViewById(R.id.userNameView)).getText().toString();
        Finger.tap(second);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("阿杰".equals(name) ? "10002" : "10003", shadowOf(activity).getResultIntent().getStringExtra("USER_ID"));
    }
}
