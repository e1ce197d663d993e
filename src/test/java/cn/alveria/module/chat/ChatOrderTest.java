package cn.alveria.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.alveria.LaidOut;
import cn.alveria.R;
import cn.alveria.data.repository.chat.ChatMessageStore;
import cn.alveria.module.base.SignedIn;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.XmppServerRule;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import com.aspsine.irecyclerview.IRecyclerView;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * A longer conversation, arriving in a burst while /chat is open, shows its newest message at the
 * bottom, and older ones above it, also once a page of older messages is loaded. A chat server of
 * its own: the app of another test on the same server stays signed in as the same user, and could
 * take B's messages.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // see XmppServerRule
public class ChatOrderTest {
    @ClassRule public static XmppServerRule xmpp = new XmppServerRule("stubs/seed/start.json").replyTimeout(30000);
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void theNewestMessageIsAtTheBottomAndOlderPagesAbove() throws Exception {
        SignedIn.chat(api, xmpp, "10001");
        assertTrue(xmpp.isAvailable("10001"));

        XMPPTCPConnection b = xmpp.login("10002");
        try {
            P2PChatActivity chat = ChatExchangeTest.openChat().get();
            IRecyclerView list = (IRecyclerView) chat.findViewById(R.id.p2pChatRecyclerView);
            long start = System.currentTimeMillis() - 3600000;
            for (int i = 1; i <= 22; i++) { // a minute apart
                ChatExchangeTest.sendFromB(b, "page-" + i, String.format("消息%02d", i), start + i * 60000);
            }
            // a burst while the screen is busy (its main thread not idled until the app has stored
            // them all): their pages reach the open chat together (more than its observeOn's 16 once
            // ended the chat's updates)
            ChatMessageStore store = store(chat);
            for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end
                    && !IntStream.rangeClosed(1, 22).allMatch(i -> store.getLastMessage("10002", "page-" + i) != null); ) {
                Thread.sleep(50);
            }
            // the first page: the 20 latest, the newest at the bottom
            ChatExchangeTest.waitFor(() -> shownTopToBottom(list).equals(texts(3, 22)), 30000);
            assertEquals(texts(3, 22), shownTopToBottom(list));

            // dragged down to the oldest shown, the list loads the older page above it
            for (int i = 0; i < 10 && list.getIAdapter().getItemCount() < 22; i++) {
                list.requestLayout(); // laid out by its window again
                shadowOf(Looper.getMainLooper()).idle();
                drag(list, 20, list.getHeight() - 20);
            }
            ChatExchangeTest.waitFor(() -> list.getIAdapter().getItemCount() == 22, 30000);
            assertEquals(texts(1, 22), shownTopToBottom(list));
        } finally {
            b.disconnect();
        }
    }

    /** The app's store of the conversations, as the open chat's presenter holds it. */
    private static ChatMessageStore store(P2PChatActivity chat) throws Exception {
        Field field = chat.chatPresenter.getClass().getDeclaredField("chatRepository");
        field.setAccessible(true);
        return (ChatMessageStore) field.get(chat.chatPresenter);
    }

    /** A slow drag of a finger down the list, from y to y (px). */
    private static void drag(View list, int from, int to) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, from, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 500, MotionEvent.ACTION_MOVE, 240, from + (to - from) * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 6000, MotionEvent.ACTION_UP, 240, to, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Texts 消息NN from first to last. */
    private static List<String> texts(int first, int last) {
        List<String> texts = new ArrayList<>();
        for (int i = first; i <= last; i++) {
            texts.add(String.format("消息%02d", i));
        }
        return texts;
    }

    /** The message texts of the list laid out from the newest on (tall enough for all), from the top of the screen down. */
    private static List<String> shownTopToBottom(RecyclerView list) {
        list.getLayoutManager().scrollToPosition(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        rows.sort((x, y) -> Integer.compare(x.getTop(), y.getTop()));
        List<String> texts = new ArrayList<>();
        for (View row : rows) {
            for (int i = 1; i <= 22; i++) {
                if (LaidOut.holds(row, TextView.class, String.format("消息%02d", i))) {
                    texts.add(String.format("消息%02d", i));
                }
            }
        }
        return texts;
    }
}
