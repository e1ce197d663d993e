package cn.alveria.module.guangguang.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.Shown;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A recommended theme (/guangTheme, from the discover tab's adverts and themes) shows its name
 * and shops from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendTopicDetailTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void showsTheThemeFromTheServer() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/guangTheme").withParam("THEME_ID", "60001").start(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        RecommendTopicDetailActivity activity = Robolectric.buildActivity(RecommendTopicDetailActivity.class, started).setup().get();

        TextView title = (TextView) activity.findViewById(R.id.titleView);
        for (int i = 0; i < 600 && !"咖啡地图".contentEquals(title.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("咖啡地图", title.getText().toString());
        assertTrue(Shown.waitFor(activity, "咖啡地图"));
        assertTrue(Shown.waitFor(activity, "街角咖啡")); // the theme's shop row shows the shop's name
    }
}
