/*
 * Signs in as a seeded user by opening a session on the stub server and setting SelfInfo's id,
 * builds MeActivity, and polls the main looper until the server's reply is shown. The first test
 * checks the signature and name on screen and the name stored in SelfInfo. The second taps the
 * name, which opens UserInfoEditActivity for result. It then changes the stored user and returns
 * result 101, expecting the new name on screen and in SelfInfo. SessionID and SelfInfo are
 * singletons, so each test sets both itself.
 */
package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.alveria.Finger;
import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.entities.setting.SessionID;
import cn.alveria.module.mine.UserInfoEditActivity;
import cn.alveria.stubs.server.ApiServerRule;

import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * "My profile" of the main screen's menu (Gen A): it shows the account's profile as the server
 * has it and keeps it on the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void showsTheProfileFromTheServer() throws Exception {
        // The user is looked up by phone number; the id set on SelfInfo must be that user's,
        // 10001.
        SessionID.getInstance().setSessionId(api.server().openSession(api.store().find("users", "phone", "13800000001")));
        SelfInfo.getInstance().setId("10001");

        MeActivity activity = Robolectric.buildActivity(MeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MeActivity.class)).setup().get();
        TextView sign = (TextView) activity.findViewById(R.id.me_txt_sign);
        // Replies arrive off the main thread; waitFor only idles until the text appears, and the
        // assert reports the failure if 30 s passed without it.
        waitFor(() -> "周末常去咖啡馆".equals(sign.getText().toString()));
        assertEquals("周末常去咖啡馆", sign.getText().toString());
        assertNotNull(Shown.text(activity, "周末常去咖啡馆"));
        assertEquals("小林", ((TextView) activity.findViewById(R.id.me_txt_name)).getText().toString());
        // Besides the screen, the reply's name is also written into SelfInfo.
        assertEquals("小林", SelfInfo.getInstance().getName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void showsTheNameSavedInTheProfileEditorOnReturn() throws Exception {
        SessionID.getInstance().setSessionId(api.server().openSession(api.store().get("users", "10002")));
        SelfInfo.getInstance().setId("10002");
        MeActivity activity = Robolectric.buildActivity(MeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MeActivity.class)).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.me_txt_name);
        // The first reply must be in before the tap, so the later wait can only be satisfied by
        // the changed name.
        waitFor(() -> "阿杰".equals(name.getText().toString()));

        Finger.tap(activity.findViewById(R.id.active_me_name));
        shadowOf(Looper.getMainLooper()).idle();
        // The editor is started for result; its intent is passed back to receiveResult below.
        Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(UserInfoEditActivity.class.getName(), editor.getComponent().getClassName());
        // the editor saves the new name on the server and closes
        api.store().get("users", "10002").addProperty("name", "阿杰杰");
        // Result code 101 with no data makes the screen fetch the profile again, and the new name
        // comes from the server's store.
        shadowOf(activity).receiveResult(editor, 101, null);
        waitFor(() -> "阿杰杰".equals(name.getText().toString()));

        assertEquals("阿杰杰", name.getText().toString());
        assertEquals("阿杰杰", SelfInfo.getInstance().getName());
    }

    /** Lets the HTTP replies reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 1500 rounds of a 20 ms sleep plus an idle, 30 s in all. The loop stops as soon as
        // the condition holds and never fails by itself, so callers assert afterwards.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
