/*
 * Builds the launch intent with two User extras, as the choosing screen does, and checks that both
 * names are shown. It then simulates the confirm menu tap by calling onOptionsItemSelected with a
 * hand-built menu item. After draining the main looper, it walks the started intents until it
 * reaches P2PChatActivity, because other screens may start first.
 */
package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.entities.User;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.entities.setting.SessionID;
import cn.alveria.module.chat.P2PChatActivity;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.utils.intent.IntentHelper;

import com.actionbarsherlock.internal.view.menu.ActionMenuItem;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Confirming a recommendation (after ChooseUserActivity): it shows the recommended user beside
 * the chosen friend; confirming opens the chat with the friend and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmChooseUserTest {

    /**
     * The seeded server is shared by the class.
     */
    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void showsBothUsersAndConfirmingOpensTheChat() throws Exception {
        // The session and own id are set before the activity is built.
        SessionID.getInstance().setSessionId(api.server().openSession(api.store().get("users", "10001")));
        SelfInfo.getInstance().setId("10001");
        // As ChooseUserActivity.onItemClick starts it.
        Intent intent = IntentHelper.newIntent(RuntimeEnvironment.getApplication(), ConfirmChooseUserActivity.class);
        // The recommended user is 10003 with gender "2", and the recipient is 10002 with gender
        // "1".
        intent.putExtra(ConfirmChooseUserActivity.INTENT_RECOMMEND_USER_KEY, user("10003", "Mia", "2"));
        intent.putExtra(ConfirmChooseUserActivity.INTENT_TO_USER_KEY, user("10002", "阿杰", "1"));
        ConfirmChooseUserActivity activity = Robolectric.buildActivity(ConfirmChooseUserActivity.class, intent).setup().get();

        assertEquals("Mia", ((TextView) activity.findViewById(R.id.recommend_user_title)).getText().toString());
        assertEquals("阿杰", ((TextView) activity.findViewById(R.id.to_user_title)).getText().toString());

        // The hand-made item carries R.id.action_confrim as its id and is passed straight to the
        // screen's menu handler.
        activity.onOptionsItemSelected(new ActionMenuItem(activity, 0, R.id.action_confrim, 0, 0, "确认"));
        // Runs the work posted by the confirm before the started intents are read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent chat = shadowOf(activity).getNextStartedActivity();
        // Skips started intents until the chat one. If none matches, chat ends up null and the
        // next line fails the test.
        while (chat != null && !P2PChatActivity.class.getName().equals(chat.getComponent().getClassName())) {
            chat = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals("10002", chat.getStringExtra("USER_ID"));
        // The screen closes itself after opening the chat.
        assertTrue(activity.isFinishing());
    }

    /**
     * Sets only id, name and gender. The other User fields keep their defaults.
     */
    private static User user(String id, String name, String gender) {
        User user = new User();
        user.setId(id);
        user.setName(name);
        user.setGender(gender);
        return user;
    }
}
