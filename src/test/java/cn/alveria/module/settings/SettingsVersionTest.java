/*
 * Checks the version label on the settings screen. No session is set up: the route is opened from
 * a bare host, and the main looper is idled once before the label is read.
 */
package cn.alveria.module.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.stubs.server.ApiServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings (/settings) shows the version name that the manifest gives the app.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsVersionTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void showsTheVersionName() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/settings").start(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
        // Runs work the screen posted to the main looper, so the label holds its final text.
        shadowOf(Looper.getMainLooper()).idle();

        TextView version = (TextView) activity.findViewById(R.id.versionName);
        assertEquals("版本 1.0", version.getText().toString());
        // isShown also requires every ancestor to be visible, not just the label.
        assertEquals(true, version.isShown());
    }
}
