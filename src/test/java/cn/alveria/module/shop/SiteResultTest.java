package cn.alveria.module.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alveria.Finger;
import cn.alveria.R;
import cn.alveria.Replies;
import cn.alveria.Unreachable;
import cn.alveria.component.router.Router;
import cn.alveria.module.shop.newhomepage.SiteActivity;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.Shown;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

/**
 * The places of one type in the place search ("/shopSearch" from the nearby tab): the page it
 * opens on lists the restaurants around, and a tap opens the place's page.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteResultTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void listsThePlacesOfTheTypeAndOpensOne() throws Exception {
        JsonObject dining = new JsonObject();
        dining.addProperty("id", "20201");
        dining.addProperty("name", "川味小馆");
        dining.addProperty("type", "4");
        dining.addProperty("lat", 31.2310);
        dining.addProperty("lng", 121.4740);
        api.store().insert("shops", dining);

        FragmentActivity tab = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.getInstance().createRequest("/shopSearch").start(tab);
        Intent intent = shadowOf(tab).getNextStartedActivity();
        SearchSiteActivity search = Robolectric.buildActivity(SearchSiteActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        SiteResultFragment page = shown(search);
        assertNotNull(page);
        final RecyclerView.Adapter places = page.siteList.getIAdapter();
        waitFor(() -> places.getItemCount() > 0);
        assertEquals(1, places.getItemCount());
        View row = row(page.siteList, places, 0);
        assertEquals("川味小馆", ((TextView) row.findViewById(R.id.siteNameTextView)).getText().toString());
        assertTrue(Shown.waitFor(search, "川味小馆"));

        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent site = shadowOf(search).getNextStartedActivity();
        assertEquals(SiteActivity.class.getName(), site.getComponent().getClassName());
    }

    /** A next page that failed to come (the server out of reach) comes with the next drag at the list's end: no place of it is left out. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNextPageThatFailedToComeComesWithTheNextDragAtTheEnd() throws Exception {
        // 25 places of leisure (type 6): 20 on the first page, 5 on the second
        for (int i = 1; i <= 25; i++) {
            SearchSiteTest.shop(api, String.valueOf(20600 + i), "休闲" + i, "6", 31.2405 + i * 0.0001);
        }
        SearchSiteActivity search = SearchSiteTest.open();
        tab(search, 4); // 休闲娱乐
        SiteResultFragment page = shown(search);
        final RecyclerView.Adapter places = page.siteList.getIAdapter();
        waitFor(() -> places.getItemCount() > 0);
        assertEquals(20, places.getItemCount());
        Unreachable.api(api, () -> {
            dragToEnd(page.siteList);
            Replies.waitForAll();
        });
        assertEquals(20, places.getItemCount());
        dragToEnd(page.siteList);
        waitFor(() -> places.getItemCount() > 20);
        assertEquals(25, places.getItemCount());
    }

    /** The 咖啡茶馆 tab (types 2 and 3) lists the coffee and the tea shops near. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCoffeeTabListsCoffeeAndTeaShops() throws Exception {
        SearchSiteTest.shop(api, "20221", "半岛咖啡", "2", 31.2405);
        SearchSiteTest.shop(api, "20222", "一叶茶馆", "3", 31.2405);
        SearchSiteActivity search = SearchSiteTest.open();
        tab(search, 2);
        assertTrue(Shown.waitFor(search, "半岛咖啡"));
        assertTrue(Shown.waitFor(search, "一叶茶馆"));
    }

    /**
     * A finger pulled down at the top of a type's page reloads it: a bar opened since the first load lists.
     * Robolectric draws the window's frames only with real draw traversals, and it is a frame's draw that ends
     * the spinner's animation, whose end calls the refresh.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPullAtTheTopReloadsThePage() throws Exception {
        ShadowView.setUseRealDrawTraversals(true);
        try {
            SearchSiteActivity search = SearchSiteTest.open();
            tab(search, 3); // 酒吧
            assertTrue(Shown.waitFor(search, "街角咖啡"));
            SearchSiteTest.shop(api, "20231", "午夜酒馆", "1", 31.2405);
            Finger.drag(shown(search).siteList, -500, 10, 20);
            assertTrue(Shown.waitFor(search, "午夜酒馆"));
        } finally {
            ShadowView.setUseRealDrawTraversals(false);
        }
    }

    /** A finger on the tab, and the pager's slide to its page (Robolectric draws no frames: computeScroll is what a frame's draw calls). */
    private static void tab(SearchSiteActivity search, int index) throws InterruptedException {
        Finger.tap(((ViewGroup) search.tabLayout.getChildAt(0)).getChildAt(index));
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            search.siteTypeViewPager.computeScroll();
        }
    }

    /** Fingers drag the list up until its end is in sight, and once more there; the list settles after each. */
    private static void dragToEnd(RecyclerView list) {
        for (int i = 0; i < 20 && list.canScrollVertically(1); i++) {
            Finger.drag(list, 400, 10, 20);
        }
        Finger.drag(list, 400, 10, 20);
    }

    /** The type's page that the pager shows. */
    private static SiteResultFragment shown(SearchSiteActivity search) {
        SiteResultFragment page = null;
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (f instanceof SiteResultFragment && f.getUserVisibleHint()) {
                page = (SiteResultFragment) f;
            }
        }
        return page;
    }

    /** The row the list's adapter makes for a position. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, RecyclerView.Adapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Lets the Retrofit replies reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
