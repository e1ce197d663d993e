package cn.alveria.module.shop.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alveria.Finger;
import cn.alveria.R;
import cn.alveria.Replies;
import cn.alveria.Shown;
import cn.alveria.component.router.Router;
import cn.alveria.data.repository.session.SessionRepositoryImpl;
import cn.alveria.module.base.SignedIn;
import cn.alveria.module.shop.newhomepage.SiteActivity;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.widget.search.SearchBox;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The mall guide ("sShopGuide" with the shop's guide pages under DATA, from the shop page's
 * 发现好去处 row): a page lists the shops inside the mall floor by floor, and its search finds
 * them by name.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopGuideTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void listsTheShopsInsideTheMallAndFindsOne() throws Exception {
        String[][] inside = {{"20101", "一楼奶茶", "1"}, {"20102", "二楼书店", "2"}, {"20103", "二楼花店", "2"}, {"20104", "三楼鞋店", "3"},
                {"20105", "三楼药店", "3"}, {"20106", "四楼饭店", "4"}, {"20107", "四楼酒店", "4"}, {"20108", "五楼琴店", "5"}};
        for (String[] s : inside) {
            JsonObject shop = new JsonObject();
            shop.addProperty("id", s[0]);
            shop.addProperty("name", s[1]);
            shop.addProperty("parentSid", "20003");
            shop.addProperty("floor", Integer.parseInt(s[2]));
            api.store().insert("shops", shop);
        }
        // signed in as user 10001, as a login leaves it
        SignedIn.session(api, "10001");
        ((SessionRepositoryImpl) ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "appRepository")).setLoginState(1);
        FragmentActivity search = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.getInstance().createRequest("/shop").withString("SHOP_ID", "20003").navigate(search);
        SiteActivity site = Robolectric.buildActivity(SiteActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        // the user drags the page up until the 发现好去处 row is in sight (场所导航 until the shops around load;
        // the row is looked for again just before a drag, as a reply in the wait may have shown it, and the
        // drag's fling would carry it out of the top)
        RecyclerView page = (RecyclerView) site.findViewById(R.id.recyclerView);
        TextView row = null;
        for (int i = 0; i < 1500 && !inSight(row = Shown.text(site, "发现好去处")); i++) {
            Thread.sleep(20);
            if (!inSight(Shown.text(site, "场所导航")) && !inSight(Shown.text(site, "发现好去处")) && page.canScrollVertically(1)) {
                Finger.drag(page, 200, 4, 20);
            }
        }
        assertTrue("the 发现好去处 row is not in sight", inSight(row));
        Finger.tap(row);
        ShopGuideActivity guide = Robolectric.buildActivity(ShopGuideActivity.class, shadowOf(site).getNextStartedActivity()).setup().get();
        assertTrue(Shown.waitFor(guide, "1F"));
        assertTrue(Shown.waitFor(guide, "一楼奶茶"));
        assertTrue(Shown.waitFor(guide, "2F"));
        assertTrue(Shown.waitFor(guide, "二楼书店"));

        // the search icon is a picture; a word of a shop's name finds that shop of the mall
        LinearLayout icon = (LinearLayout) guide.findViewById(R.id.searchIconLayout);
        ImageView picture = (ImageView) icon.getChildAt(0);
        assertTrue(picture != null && picture.isShown() && picture.getWidth() > 0 && picture.getDrawable() != null);
        Finger.tap(icon);
        EditText input = ((SearchBox) guide.findViewById(R.id.searchBox)).getInputView();
        Finger.tap(input);
        input.setText("书店");
        RecyclerView results = (RecyclerView) guide.findViewById(R.id.searchResultListView);
        waitFor(() -> results.isShown() && results.getChildCount() > 0);
        assertEquals(1, results.getChildCount());
        assertEquals("二楼书店", ((TextView) results.getChildAt(0).findViewById(R.id.siteNameTextView)).getText().toString());
        // a shop outside the mall is not found in it, and the guide says so over the rows of a search before
        // ("店" finds seven shops, whose rows reach under the word); a finger on the word opens no shop
        input.setText("店");
        waitFor(() -> results.isShown() && results.getChildCount() == 7);
        input.setText("影院");
        assertTrue(Shown.waitFor(guide, "没有找到相关商家"));
        Finger.tap(Shown.text(guide, "没有找到相关商家"));
        Replies.waitForAll();
        assertNull(shadowOf(guide).getNextStartedActivity());
        // a search closed by 取消 before its empty reply comes (the stand-in's store held meanwhile) leaves the floors in view
        synchronized (api.store()) {
            input.setText("影城");
            Finger.tap(Shown.text(guide, "取消"));
        }
        Replies.waitForAll();
        assertTrue(Shown.text(guide, "二楼书店") != null);
        assertNull(Shown.text(guide, "没有找到相关商家"));
    }

    /** Whether the whole view lies in the window. */
    private static boolean inSight(View view) {
        Rect seen = new Rect();
        return view != null && view.getGlobalVisibleRect(seen) && seen.height() == view.getHeight();
    }

    /** Lets the Retrofit replies reach the main thread and frames run until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        }
    }
}
