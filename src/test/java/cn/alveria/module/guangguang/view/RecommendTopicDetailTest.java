/*
 * Opens the theme screen for THEME_ID 60001 through the router, as the discover tab does, and
 * checks it against the seeded server. The first test builds the activity from the recorded intent
 * and only reads text. The other tests use open(), which also makes the window visible, so views
 * get real positions that can be measured against the decor view. Taps go through Finger, and the
 * intents they start are read from Robolectric's record rather than launched. The empty case is
 * reached by calling the activity's callback directly after the shops have shown.
 */
package cn.alveria.module.guangguang.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.Finger;
import cn.alveria.LaidOut;
import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.Shown;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A recommended theme (/guangTheme, from the discover tab's adverts and themes) shows its name
 * and shops from the stand-in server; by finger, a shop row's 进入场所 opens that shop and the
 * floating shop button (its picture inside the window) opens the theme's shop list; a reply with no
 * shops says so.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendTopicDetailTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void showsTheThemeFromTheServer() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // THEME_ID travels as a request param. The assertions below expect the seed's theme of
        // that id to be named 咖啡地图.
        Router.getInstance().createRequest("/guangTheme").withParam("THEME_ID", "60001").start(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        RecommendTopicDetailActivity activity = Robolectric.buildActivity(RecommendTopicDetailActivity.class, started).setup().get();

        TextView title = (TextView) activity.findViewById(R.id.titleView);
        // Polls for up to 600 rounds of 50 ms, about 30 s. contentEquals compares the CharSequence
        // without building a String each round, and each idle runs whatever the server's reply
        // posted to the main looper.
        for (int i = 0; i < 600 && !"咖啡地图".contentEquals(title.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("咖啡地图", title.getText().toString());
        assertTrue(Shown.waitFor(activity, "咖啡地图"));
        assertTrue(Shown.waitFor(activity, "街角咖啡")); // the theme's shop row shows the shop's name
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aShopRowsEnterWordAndTheFloatingShopButtonTakeTheFinger() throws Exception {
        RecommendTopicDetailActivity activity = open();
        assertTrue(Shown.waitFor(activity, "街角咖啡"));
        // The decor view spans the whole window, so its size is the bound for the edge checks
        // below, which run under the 360x640 dp qualifiers.
        View window = activity.getWindow().getDecorView();
        TextView enter = Shown.text(activity, "进入场所");
        assertNotNull("the shop row's enter area shows no word", enter);
        // Checks the foot of the word as well as its top, so a row laid out past the window's
        // bottom edge fails even though the view exists.
        assertTrue("进入场所 lies at y " + LaidOut.y(enter) + " below the window", LaidOut.y(enter) + enter.getHeight() <= window.getHeight());
        Finger.tap(enter);
        Intent shop = shadowOf(activity).getNextStartedActivity();
        // The tapped row's shop travels as the SHOP_ID extra, and the seed's shop in this theme is
        // expected to be 20001.
        assertEquals("20001", shop.getStringExtra("SHOP_ID"));

        // The button is read straight from the activity's field. Its window position is checked
        // against all four edges, so a button pushed off any side fails.
        ImageView floating = activity.floatingShop;
        int x = LaidOut.x(floating);
        int y = LaidOut.y(floating);
        assertTrue("the floating shop button shows no picture", floating.getDrawable() != null && floating.isShown());
        assertTrue("the floating shop button lies at " + x + "," + y + " outside the window",
                x >= 0 && y >= 0 && x + floating.getWidth() <= window.getWidth() && y + floating.getHeight() <= window.getHeight());
        Finger.tap(floating);
        // The lookup runs on the decor view, so a shop list anywhere in the activity's window
        // counts. A null result and a hidden list both fail.
        View shopList = window.findViewById(R.id.shopList);
        assertTrue("a finger on the floating shop button opens no shop list", shopList != null && shopList.isShown());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aThemeWithNoShopsSaysSo() throws Exception {
        RecommendTopicDetailActivity activity = open();
        assertTrue(Shown.waitFor(activity, "街角咖啡"));
        // the stand-in always sends the theme's shops; a reply without them ends here
        activity.onEmptyData();
        TextView empty = Shown.text(activity, "没有找到相关商家");
        assertNotNull("the empty cover shows no word", empty);
        // The id check makes sure the word lies in the empty cover itself and not in another text
        // view that shows the same string.
        assertEquals(R.id.emptyView, empty.getId());
    }

    /** The theme 60001 as the discover tab opens it. */
    private static RecommendTopicDetailActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/guangTheme").withParam("THEME_ID", "60001").start(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        // visible() attaches and lays out the window, which the position checks need. The first
        // test reads only text, so it skips this.
        return Robolectric.buildActivity(RecommendTopicDetailActivity.class, started).setup().visible().get();
    }
}
