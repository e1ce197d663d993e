package cn.alveria.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.alveria.R;

import cn.alveria.Finger;
import cn.alveria.component.router.Router;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.Shown;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.aspsine.irecyclerview.IRecyclerView;

/**
 * The one-to-one chat (/chat with USER_ID): it opens the conversation with that user and shows
 * the user's name from the server as its title; a text sent from the input bar joins the
 * conversation, also on a screen handed another user's /chat intent. A hold on the voice button
 * records until the hold ends, whether the finger lifts or the system takes the gesture away, and
 * also after a recording slid up to cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class P2PChatTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    private static String previousChatHost;

    @BeforeClass
    public static void chatOnLoopback() {
        previousChatHost = System.getProperty("alveria.xmpp");
        System.setProperty("alveria.xmpp", "127.0.0.1"); // the chat client connects to loopback
    }

    @AfterClass
    public static void chatSettingCleared() {
        if (previousChatHost == null) {
            System.clearProperty("alveria.xmpp");
        } else {
            System.setProperty("alveria.xmpp", previousChatHost);
        }
    }

    @Test
    public void opensTheConversationWithTheRoutedUser() throws Exception {
        String token = api.server().openSession(api.store().get("users", "10001"));
        RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE).edit()
                .putString("user_sid", "10001").putString("token", token).commit();

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/chat").putString("USER_ID", "10002").navigate(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(P2PChatActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<P2PChatActivity> screen = Robolectric.buildActivity(P2PChatActivity.class, intent).setup();
        P2PChatActivity chat = screen.get();
        waitFor(() -> chat.getSupportActionBar() != null && "阿杰".equals(String.valueOf(chat.getSupportActionBar().getTitle())));
        assertEquals("阿杰", String.valueOf(chat.getSupportActionBar().getTitle()));

        IRecyclerView list = (IRecyclerView) chat.findViewById(R.id.p2pChatRecyclerView);
        assertEquals(0, list.getIAdapter().getItemCount());
        ((EditText) chat.findViewById(R.id.textInputView)).setText("你好");
        chat.findViewById(R.id.sendView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> list.getIAdapter().getItemCount() == 1);
        assertEquals(1, list.getIAdapter().getItemCount());
        assertTrue(Shown.waitFor(chat, "你好"));
        // the user leaves the chat: the message's late send state must not lay out this screen in the next test
        screen.pause().stop().destroy();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aTextSentAfterReturningFromAnotherChatGoesToThisChatsUser() throws Exception {
        String token = api.server().openSession(api.store().get("users", "10001"));
        RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE).edit()
                .putString("user_sid", "10001").putString("token", token).commit();
        ActivityController<P2PChatActivity> first = chatWith("10002");
        assertTrue(Shown.waitFor(first.get(), "阿杰"));
        first.pause().stop();
        // a chat with Mia opens over it, and the user comes back from it
        ActivityController<P2PChatActivity> second = chatWith("10003");
        assertTrue(Shown.waitFor(second.get(), "Mia"));
        second.pause().stop().destroy();
        first.restart().resume();

        ((EditText) first.get().findViewById(R.id.textInputView)).setText("阿杰，晚上见");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        Finger.tap(first.get().findViewById(R.id.sendView));
        first.pause().stop().destroy();
        ActivityController<P2PChatActivity> again = chatWith("10002");
        assertTrue(Shown.waitFor(again.get(), "阿杰，晚上见"));
        again.pause().stop().destroy();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aChatHandedAnotherUsersIntentTalksToThatUser() throws Exception {
        String token = api.server().openSession(api.store().get("users", "10001"));
        RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE).edit()
                .putString("user_sid", "10001").putString("token", token).commit();
        ActivityController<P2PChatActivity> screen = chatWith("10002");
        assertTrue(Shown.waitFor(screen.get(), "阿杰"));
        // the open screen is handed the /chat intent for Mia: paused, given it, resumed, as Android does
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/chat").putString("USER_ID", "10003").navigate(caller);
        screen.pause().newIntent(shadowOf(caller).getNextStartedActivity()).resume();
        assertTrue(Shown.waitFor(screen.get(), "Mia"));

        ((EditText) screen.get().findViewById(R.id.textInputView)).setText("Mia，明天见");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        Finger.tap(screen.get().findViewById(R.id.sendView));
        // it joins Mia's conversation, which the screen now shows
        assertTrue(Shown.waitFor(screen.get(), "Mia，明天见"));
        screen.pause().stop().destroy();
    }

    /** Opens the chat with this user the way /chat does. */
    private static ActivityController<P2PChatActivity> chatWith(String userId) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/chat").putString("USER_ID", userId).navigate(caller);
        return Robolectric.buildActivity(P2PChatActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
    }

    @Test
    public void aPressAfterASlidUpRecordingEndsTheRecording() throws Exception {
        ActivityController<P2PChatActivity> screen = voiceInputShown();
        P2PChatActivity chat = screen.get();
        View hold = chat.findViewById(R.id.voiceInputView);
        Finger.drag(hold, 400, 10, 20); // slid up and let go: that recording is cancelled
        assertEquals(View.GONE, chat.findViewById(R.id.chatMicView).getVisibility());
        ShadowToast.reset();
        Finger.tap(hold); // pressed and let go at once: this one ends, too short to send
        assertEquals("\u5f55\u97f3\u65f6\u95f4\u592a\u77ed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, chat.findViewById(R.id.chatMicView).getVisibility());
        screen.pause().stop().destroy();
    }

    @Test
    public void aHoldThatTheWindowCancelsEndsTheRecording() throws Exception {
        ActivityController<P2PChatActivity> screen = voiceInputShown();
        P2PChatActivity chat = screen.get();
        TextView hold = (TextView) chat.findViewById(R.id.voiceInputView);
        int[] at = new int[2];
        hold.getLocationInWindow(at);
        float x = at[0] + hold.getWidth() / 2f;
        float y = at[1] + hold.getHeight() / 2f;
        View window = hold.getRootView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chatMicView).getVisibility());
        // the system takes the gesture away before the finger lifts
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, chat.findViewById(R.id.chatMicView).getVisibility());
        assertEquals("按住 说话", hold.getText().toString());
        screen.pause().stop().destroy();
    }

    /** Opens the chat with 10002 as 10001, recording allowed, and taps its voice input toggle. */
    private static ActivityController<P2PChatActivity> voiceInputShown() throws Exception {
        String token = api.server().openSession(api.store().get("users", "10001"));
        RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE).edit()
                .putString("user_sid", "10001").putString("token", token).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/chat").putString("USER_ID", "10002").navigate(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ActivityController<P2PChatActivity> screen = Robolectric.buildActivity(P2PChatActivity.class, intent).setup();
        P2PChatActivity chat = screen.get();
        assertTrue(Shown.waitFor(chat, "阿杰"));

        Finger.tap(chat.findViewById(R.id.voiceInputToggleView));
        return screen;
    }

    /** Lets the Retrofit replies reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
