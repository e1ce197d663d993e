package cn.alveria.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.alveria.R;

import cn.alveria.component.router.Router;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.Shown;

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

import com.aspsine.irecyclerview.IRecyclerView;

/**
 * The one-to-one chat (/chat with USER_ID): it opens the conversation with that user and shows
 * the user's name from the server as its title; a text sent from the input bar joins the
 * conversation.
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

    /** Lets the Retrofit replies reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
