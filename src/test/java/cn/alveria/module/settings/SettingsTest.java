/*
 * Exercises the settings screen opened through the /settings route. The privacy row must start
 * SetPrivacyActivity. Push settings loaded from the server must show without turning the local
 * sound and vibrate flags back on. The logout dialog must lay out its title, question and two
 * buttons in order, and cancelling it must keep the server session. SignedIn prepares sessions and
 * profiles, and LaidOut gives the on-screen coordinates the layout checks compare.
 */
package cn.alveria.module.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import cn.alveria.Finger;
import cn.alveria.LaidOut;
import cn.alveria.R;
import cn.alveria.Replies;
import cn.alveria.module.base.SignedIn;
import cn.alveria.Shown;
import cn.alveria.component.router.Router;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.stubs.server.ApiServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Settings (/settings, from the mine tab): its rows open the sub-screens through the router.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void privacyRowOpensPrivacySettings() throws Exception {
        SignedIn.session(api, "10001"); // settings are the signed-in user's; signed out, the app opens /login
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/settings").start(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();

        TextView privacy = Shown.text(activity, "隐私");
        assertNotNull(privacy);
        // performClick returns true only when a click listener is set, so this also proves the row
        // is wired.
        assertTrue(privacy.performClick());
        shadowOf(Looper.getMainLooper()).idle();
        // Compares class names because the router fills in the component of the Intent it starts.
        assertEquals(SetPrivacyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Push is on at the server: the screen shows it, and neither sends it again nor turns the user's sound and vibrate back on. */
    @Test
    public void openingWithPushOnKeepsTheSoundAndVibrateChoice() throws Exception {
        // Loads 10001's profile, then turns sound and vibrate off locally before the screen opens.
        AccountRepositoryImpl account = SignedIn.profile(api, "10001");
        account.getPushSettings().setSoundSwitchOn(false);
        account.getPushSettings().setVibrateSwitchOn(false);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/settings").start(host);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        SwitchCompat push = (SwitchCompat) activity.findViewById(R.id.notificationSwitch);
        // Waits until the switch shows push on. The follow-up then gives any resend or reset time
        // to happen before the checks.
        LaidOut.waitFor(push::isChecked);
        Replies.waitForAll();

        assertTrue(push.isChecked());
        // Both must still be false: opening the screen must not restore them.
        assertFalse(activity.userRepository.getPushSettings().isSoundSwitchOn());
        assertFalse(activity.userRepository.getPushSettings().isVibrateSwitchOn());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void logoutAsksWithTheQuestionAboveTwoButtonsInARow() throws Exception {
        // Keeps the token so the session can be looked up in the store at the end.
        String token = SignedIn.session(api, "10001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/settings").start(host);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        Finger.tap(activity.findViewById(R.id.logoutButton));
        // The latest dialog is the one the tap just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = (TextView) dialog.findViewById(R.id.commonCenterDialogMessageText);
        TextView question = (TextView) dialog.findViewById(R.id.commonCenterDialogContentText);
        // The id name stands as it is; this view holds the cancel text.
        TextView cancel = (TextView) dialog.findViewById(R.id.commonCenterDialogLiftText);
        TextView confirm = (TextView) dialog.findViewById(R.id.commonCenterDialogRightText);
        assertEquals("退出登录", title.getText().toString());
        assertTrue(question.getText().toString().startsWith("退出后"));
        assertEquals("取消", cancel.getText().toString());
        assertEquals("确定", confirm.getText().toString());
        for (TextView shown : new TextView[] {title, question, cancel, confirm}) {
            // Each view must be visible, have a real size and lie over a panel.
            assertTrue(shown.isShown() && shown.getWidth() > 0 && shown.getHeight() > 0);
            assertTrue(shown.getText() + " lies on no panel", Shown.onPanel(shown));
        }

        // title, then the question, then 取消 | 确定 side by side in one row
        assertTrue(LaidOut.y(title) + title.getHeight() <= LaidOut.y(question));
        // Vertical order: for example, a question at y=140 with height 60 puts the buttons at
        // y=200 or below.
        assertTrue(LaidOut.y(question) + question.getHeight() <= LaidOut.y(cancel));
        assertEquals(LaidOut.y(cancel), LaidOut.y(confirm));
        // Same row, with cancel ending at or before the point where confirm begins.
        assertTrue(LaidOut.x(cancel) + cancel.getWidth() <= LaidOut.x(confirm));

        // 取消 closes the question and the user stays signed in
        Finger.tap(cancel);
        // The tap must close the dialog at once.
        assertFalse(dialog.isShowing());
        Replies.waitForAll(); // a sign-out that the tap sent has come back
        // The session is still in the store, so the user was not signed out.
        assertNotNull(api.store().find("sessions", "token", token));
    }
}
