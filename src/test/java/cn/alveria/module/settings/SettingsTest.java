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
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.module.base.SignedIn;
import cn.alveria.Shown;
import cn.alveria.component.router.Router;
import cn.alveria.stubs.server.ApiServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        assertTrue(privacy.performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SetPrivacyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutAsksWithTwoWordedButtons() throws Exception {
        SignedIn.session(api, "10001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/settings").start(host);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        activity.findViewById(R.id.logoutButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView cancel = (TextView) dialog.findViewById(R.id.commonCenterDialogLiftText);
        TextView confirm = (TextView) dialog.findViewById(R.id.commonCenterDialogRightText);
        assertEquals("取消", cancel.getText().toString());
        assertEquals("确定", confirm.getText().toString());
        assertTrue(confirm.isShown() && confirm.getWidth() > 0 && confirm.getHeight() > 0);
        assertTrue(cancel.isShown() && cancel.getWidth() > 0 && cancel.getHeight() > 0);

        // 取消 closes the question and the user stays signed in
        cancel.performClick();
        assertFalse(dialog.isShowing());
    }
}
