/*
 * Opens GroupChatActivity for a SHOP_ID under Robolectric against a seeded API server and checks
 * its site chat list. The seeded conversation must show, and a sent text must add a row. A picture
 * message without a size must get one visible, non-empty cell. A like tapped on a picture must
 * reach the server's post record. One or twenty user-coming notices handed to the application's
 * message filter must appear on screen. Each test signs in 10001 before starting the activity, and
 * waitFor sleeps and drains the main looper so background replies get delivered.
 */
package cn.alveria.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.module.base.DfaceApplication;
import cn.alveria.module.base.SignedIn;
import cn.alveria.module.chat.widget.GroupChatImageView;
import cn.alveria.module.im.presenter.MessageFilter;
import cn.alveria.stubs.server.ApiServerRule;

import com.aspsine.irecyclerview.IRecyclerView;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A shop's group chat (GroupChatActivity with SHOP_ID, its SiteChatFragment in the container):
 * it shows the shop's conversation from the stand-in server, and a text sent from the input bar
 * joins it.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {

    /**
     * The server is shared by every test in the class, so rows inserted by one test stay in the
     * store for later tests. The tests that insert room messages use shops 20002 and 20003, which
     * leaves the one-item count for shop 20001 undisturbed whatever order the tests run in.
     */
    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    /**
     * Holds the value of alveria.xmpp from before the class ran, or null if it was unset, so it
     * can be restored afterwards.
     */
    private static String previousChatHost;

    @BeforeClass
    public static void chatOnLoopback() {
        previousChatHost = System.getProperty("alveria.xmpp");
        // Sets alveria.xmpp to the loopback address for the whole class, before any activity is
        // started.
        System.setProperty("alveria.xmpp", "127.0.0.1");
    }

    @AfterClass
    public static void chatSettingCleared() {
        // System.setProperty rejects a null value, so a property that was unset before is cleared
        // instead.
        if (previousChatHost == null) {
            System.clearProperty("alveria.xmpp");
        } else {
            System.setProperty("alveria.xmpp", previousChatHost);
        }
    }

    @Test
    public void showsTheShopConversationAndASentTextJoinsIt() throws Exception {
        // The session id and token go straight into the session preferences. commit writes
        // synchronously, so the values are in place before the activity starts.
        String token = api.server().openSession(api.store().get("users", "10001"));
        RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE).edit()
                .putString("user_sid", "10001").putString("token", token).commit();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class).putExtra("SHOP_ID", "20001");
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The activity must pass its shop id on to the chat fragment as an argument.
        assertEquals("20001", chat.chatFragment.getArguments().getString("SHOP_ID"));

        IRecyclerView list = (IRecyclerView) chat.findViewById(R.id.siteChatRecyclerView);
        // The seeded conversation of shop 20001 is expected to hold exactly one item, and waiting
        // for that count ensures the server's reply has been applied.
        waitFor(() -> list.getIAdapter().getItemCount() == 1);
        // Passing 0 gives an UNSPECIFIED measure spec with size 0. The layout at 480×1600 that
        // follows creates the row views that texts walks.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        List<String> texts = texts(list, new ArrayList<>());
        // The collected strings become the failure message, so a failure shows what the list
        // displayed.
        assertTrue(texts.toString(), texts.contains("有人在店里吗"));

        ((EditText) chat.findViewById(R.id.textInputView)).setText("老板今天开门吗");
        chat.findViewById(R.id.sendView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sent text becomes a second item once the app has handled the send.
        waitFor(() -> list.getIAdapter().getItemCount() == 2);
        assertEquals(2, list.getIAdapter().getItemCount());
    }

    @Test
    public void aPostedPictureWithoutItsSizeShowsInTheConversation() throws Exception {
        // 阿杰 posted one picture at 老张面馆; the room message names no width or height for it
        JsonObject picture = new JsonObject();
        picture.addProperty("sid", 40002);
        picture.addProperty("shopSid", 20002);
        picture.addProperty("mid", "m-40002");
        picture.addProperty("content", "[img]p1]1:看看这碗面");
        picture.addProperty("t", "2");
        picture.addProperty("img", api.server().url() + "/files/seed/noodles.png");
        picture.addProperty("postSid", "30001");
        picture.addProperty("userSid", "10002");
        picture.addProperty("userName", "阿杰");
        picture.addProperty("time", 1765000000);
        // The room message for shop 20002 has an img URL on the server but no width or height
        // fields. It is inserted before the activity opens, so it is part of the conversation the
        // screen loads.
        api.store().insert("roomMessages", picture);
        String token = api.server().openSession(api.store().get("users", "10001"));
        RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE).edit()
                .putString("user_sid", "10001").putString("token", token).commit();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class).putExtra("SHOP_ID", "20002");
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, intent).setup().get();
        IRecyclerView list = (IRecyclerView) chat.findViewById(R.id.siteChatRecyclerView);
        waitFor(() -> list.getIAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        assertTrue(texts(list, new ArrayList<>()).contains("看看这碗面"));

        // If no GroupChatImageView is found, find returns null and the loop below fails with a
        // NullPointerException.
        GroupChatImageView pictures = find(list, GroupChatImageView.class);
        // Only VISIBLE cells count. The message holds one picture, so exactly one cell must be
        // visible, and layout must still have given it a non-zero width and height.
        int shown = 0;
        for (int i = 0; i < pictures.getChildCount(); i++) {
            View cell = pictures.getChildAt(i);
            if (cell.getVisibility() == View.VISIBLE) {
                shown++;
                assertTrue(cell.getWidth() > 0 && cell.getHeight() > 0);
            }
        }
        assertEquals(1, shown);
    }

    @Test
    public void aPostedPictureIsLikedFromTheConversation() throws Exception {
        // 阿杰's picture of 下午的拿铁 (post 30002, liked by no one) in 星空影院's room
        JsonObject picture = new JsonObject();
        picture.addProperty("sid", 40003);
        picture.addProperty("shopSid", 20003);
        picture.addProperty("mid", "m-40003");
        picture.addProperty("content", "[img]p1]1:下午的拿铁");
        picture.addProperty("t", "2");
        picture.addProperty("img", api.server().url() + "/files/seed/noodles.png");
        picture.addProperty("postSid", "30002");
        picture.addProperty("userSid", "10002");
        picture.addProperty("userName", "阿杰");
        picture.addProperty("time", 1765000000);
        api.store().insert("roomMessages", picture);
        // Writes the session preferences and has the account repository reload them, so the
        // running app picks up a session written after it started.
        SignedIn.stored(api, "10001");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class).putExtra("SHOP_ID", "20003");
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, intent).setup().get();
        IRecyclerView list = (IRecyclerView) chat.findViewById(R.id.siteChatRecyclerView);
        waitFor(() -> list.getIAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);

        // the post is not among the app's loaded posts: the like's reply must not break the screen
        list.findViewById(R.id.isLikeViewLayout).performClick();
        // Waits until the server's post 30002 lists 10001 among its likers.
        waitFor(() -> api.store().get("posts", "30002").get("likers").toString().contains("10001"));
        // About one more second of looper draining lets the like's reply reach the screen, so a
        // crash while handling it happens before the test ends.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The likers array must hold 10001 exactly once, because a duplicate entry would change
        // the string.
        assertEquals("[\"10001\"]", api.store().get("posts", "30002").get("likers").toString());
    }

    @Test
    public void aUserComingNoticeFromTheServerShowsAsABarrage() throws Exception {
        SignedIn.stored(api, "10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class).putExtra("SHOP_ID", "20001");
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the chat server tells the room that 阿杰 came in; the app's incoming-message filter takes it
        XMPPChatMessage.XMPPGroupChatUserComingMessage coming = new XMPPChatMessage.XMPPGroupChatUserComingMessage();
        // desc is the text the screen is expected to show for this notice.
        coming.packetId = "coming-1";
        coming.from = "20001";
        coming.userName = "阿杰";
        coming.desc = "阿杰 来了";
        // The application's messageFilter field is private, so reflection reads it and hands it
        // the notice as though the chat server had sent it.
        Field filter = DfaceApplication.class.getDeclaredField("messageFilter");
        filter.setAccessible(true);
        ((MessageFilter) filter.get(RuntimeEnvironment.getApplication())).handle(coming);
        // The notice's desc text must appear on the chat screen.
        assertTrue(Shown.waitFor(chat, "阿杰 来了"));
    }

    @Test
    public void aBurstOfRoomMessagesKeepsTheScreenAndItsNotices() throws Exception {
        SignedIn.stored(api, "10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class).putExtra("SHOP_ID", "20001");
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the room hands on twenty people coming in at once, before the screen takes the first
        Field filter = DfaceApplication.class.getDeclaredField("messageFilter");
        filter.setAccessible(true);
        // All twenty notices are handed on from the test thread with no looper idling in between,
        // so every one is queued before the screen takes the first.
        for (int i = 1; i <= 20; i++) {
            XMPPChatMessage.XMPPGroupChatUserComingMessage coming = new XMPPChatMessage.XMPPGroupChatUserComingMessage();
            coming.packetId = "burst-" + i;
            coming.from = "20001";
            coming.desc = "访客" + i + " 来了";
            ((MessageFilter) filter.get(RuntimeEnvironment.getApplication())).handle(coming);
        }
        // Only the last notice is checked, and its appearance shows that the screen kept handling
        // notices through the whole burst.
        assertTrue(Shown.waitFor(chat, "访客20 来了"));
    }

    /**
     * Searches depth-first, checking the view itself before its children. It returns the first
     * match in child order, or null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Appends the text of every TextView at or below view, in depth-first child order, and returns
     * the same list.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Allows at most 600 rounds of 50 ms, about 30 s. On timeout it returns without failing,
        // and the assertion that follows reports the failure.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
