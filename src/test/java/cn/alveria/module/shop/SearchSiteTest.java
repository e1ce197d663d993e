package cn.alveria.module.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.Finger;
import cn.alveria.LaidOut;
import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.data.repository.search.cache.SearchHistory;
import cn.alveria.module.lianlian.LianlianFragment;
import cn.alveria.module.lianlian.NearbyTab;
import cn.alveria.module.shop.newhomepage.SiteActivity;
import cn.alveria.stubs.server.ApiServerRule;

import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The shop search (the nearby tab's 搜索, /shopSearch) by finger in a phone's window: the field
 * takes the finger, a query lists the shops it names on one screen, and a finger on one opens it
 * (and keeps it in the history, which 清除搜索记录 empties);
 * while typing, the clear button and 取消 lie in the window and take the finger, and 返回 left of the box
 * resets the search (and lies outside the window before typing).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchSiteTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void searchesShopsByFinger() throws Exception {
        for (int i = 1; i <= 3; i++) {
            shop(api, "2030" + i, "河畔小馆" + i, "4", 31.2400 + i / 1000.0).addProperty("headpic", "{server}/files/seed/coffee.png");
        }
        SearchSiteActivity search = open();

        EditText field = search.searchBox.getInputView();
        assertEquals("the empty field shows no word", "搜索", String.valueOf(field.getHint()));
        View icon = search.searchBox.getSearchIcon();
        assertTrue("the search icon shows nothing", icon.isShown() && icon.getWidth() > 0 && icon.getBackground() != null);
        Finger.tap(field);
        assertTrue("the finger did not reach the search field", field.hasFocus());
        field.setText("河畔小馆");
        RecyclerView results = search.searchResultListView;
        // the three shops, with their photos, and the not-found row lie whole on the screen
        LaidOut.waitFor(() -> results.getChildCount() == 4 && ((ImageView) results.getChildAt(2).findViewById(R.id.siteImageView)).getDrawable() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30)); // a frame lays the photos out
        assertEquals(4, results.getChildCount());
        View last = results.getChildAt(3);
        int bottom = LaidOut.y(last) + last.getHeight();
        assertTrue("the last row ends at " + bottom, bottom <= search.getWindow().getDecorView().getHeight());

        Finger.tap(results.getChildAt(1));
        Intent site = shadowOf(search).getNextStartedActivity();
        assertEquals(SiteActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("20302", site.getStringExtra("SHOP_ID"));

        field.setText(""); // the opened shop is in the history, and the empty field shows it
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Shown.waitFor(search, "河畔小馆2"));
        TextView clearHistory = Shown.text(search, "清除搜索记录");
        assertNotNull("the history's clear area shows no word", clearHistory);
        int y = LaidOut.y(clearHistory);
        assertTrue("清除搜索记录 lies at y " + y, y >= 0 && y + clearHistory.getHeight() <= search.getWindow().getDecorView().getHeight());
        Finger.tap(clearHistory);
        assertEquals("a finger on 清除搜索记录 leaves the history shown", View.GONE, search.historySearchLayout.getVisibility());
        assertTrue("a finger on 清除搜索记录 leaves the history stored", SearchHistory.Prefs.load(search) == null);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void clearAndCancelLieInTheWindowWhileTyping() throws Exception {
        SearchSiteActivity search = open();
        EditText field = search.searchBox.getInputView();
        Finger.tap(field);
        assertTrue("the finger did not reach the search field", field.hasFocus());
        field.setText("河畔");
        shadowOf(Looper.getMainLooper()).idle();
        int width = search.getWindow().getDecorView().getWidth();
        View clear = search.findViewById(R.id.clearView);
        View cancel = search.searchBox.getCancelView();
        for (View v : new View[] {clear, cancel}) {
            int x = LaidOut.x(v);
            assertTrue(v + " lies at x " + x + ".." + (x + v.getWidth()) + " in a window " + width + " wide",
                    v.isShown() && v.getWidth() > 0 && x >= 0 && x + v.getWidth() <= width);
        }

        Finger.tap(clear);
        assertEquals("a finger on the clear button leaves the field as it was", "", field.getText().toString());
        field.setText("河畔");
        shadowOf(Looper.getMainLooper()).idle();
        Finger.tap(cancel);
        assertTrue("a finger on 取消 leaves the search open", search.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void backWordLiesLeftOfTheBoxWhileTypingAndResetsTheSearch() throws Exception {
        SearchSiteActivity search = open();
        EditText field = search.searchBox.getInputView();
        Finger.drag(search.siteTypeViewPager, 300, 10, 16); // the header folds and the box's ground turns see-through
        TextView back = Shown.text(search, "返回");
        assertTrue("before typing 返回 shows under the box at x " + (back == null ? 0 : LaidOut.x(back)),
                back == null || LaidOut.x(back) + back.getWidth() <= 0);

        Finger.tap(field);
        field.setText("河畔");
        shadowOf(Looper.getMainLooper()).idle();
        back = Shown.text(search, "返回");
        assertNotNull("while typing the back area on the left of the box shows no 返回", back);
        int x = LaidOut.x(back);
        int box = LaidOut.x(search.searchBox.getSearchBoxBg());
        assertTrue("返回 lies at x " + x + ".." + (x + back.getWidth()) + ", the box starts at " + box,
                x >= 0 && x + back.getWidth() <= box && LaidOut.y(back) >= 0 && LaidOut.y(back) + back.getHeight() <= search.searchBox.getHeight());

        Finger.tap(back);
        assertEquals("a finger on 返回 leaves the typed word", "", field.getText().toString());
        assertTrue("a finger on 返回 leaves the field focused", !field.hasFocus());
        assertEquals("a finger on 返回 leaves the results and history open", View.GONE, search.hotSearchContainer.getVisibility());
        x = LaidOut.x(back);
        assertTrue("after a finger on it 返回 still lies at x " + x + ".." + (x + back.getWidth()), x + back.getWidth() <= 0);
    }

    /**
     * While the field has focus, its layer of hot words, history and results lies on the page's plain
     * background over the type strip and its tabs (购物中心, 餐厅 ...), so none of them shows through it.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void hotWordsLieOnAPlainBackgroundOverTheTypeStrip() throws Exception {
        SearchSiteActivity search = open();
        EditText field = search.searchBox.getInputView();
        Finger.tap(field);
        assertTrue("the finger did not reach the search field", field.hasFocus());
        LaidOut.waitFor(() -> search.hotSearchView.isShown() && search.hotSearchView.getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30)); // a frame lays the hot words out
        View layer = search.hotSearchContainer;
        assertTrue("the hot words do not show", search.hotSearchView.isShown() && search.hotSearchView.getChildCount() > 0);
        // the type strip and its tabs (购物中心, 餐厅 ...) in the app bar, under the layer
        Rect strip = new Rect(LaidOut.x(search.tabLayout), LaidOut.y(search.siteListView), LaidOut.x(search.tabLayout) + search.tabLayout.getWidth(), LaidOut.y(search.tabLayout) + search.tabLayout.getHeight());
        Rect over = new Rect(LaidOut.x(layer), LaidOut.y(layer), LaidOut.x(layer) + layer.getWidth(), LaidOut.y(layer) + layer.getHeight());
        assertTrue("the layer " + over + " does not lie over the strip " + strip, search.tabLayout.isShown() && over.contains(strip));

        View root = search.getWindow().getDecorView();
        Bitmap window = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(window));
        Bitmap own = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(own);
        canvas.translate(over.left, over.top);
        layer.draw(canvas);
        // over the strip the window shows the layer alone, drawn solid: nothing of the strip shows through
        for (int y = strip.top; y < strip.bottom; y++) {
            for (int x = strip.left; x < strip.right; x++) {
                int layerPixel = own.getPixel(x, y);
                assertTrue("at " + x + "," + y + " over the type strip the layer draws see-through #" + Integer.toHexString(layerPixel),
                        Color.alpha(layerPixel) == 255);
                assertEquals("at " + x + "," + y + " over the type strip the window shows other than the layer", layerPixel, window.getPixel(x, y));
            }
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void historyShowsEveryPastSearchAndAFingerOnOneSearchesItAgain() throws Exception {
        String[] words = {"松间书屋", "竹林茶舍", "湖心小筑"};
        for (int i = 0; i < words.length; i++) {
            shop(api, "2031" + i, words[i], "4", 31.2410 + i / 1000.0);
        }
        SearchSiteActivity search = open();
        SearchHistory.clear(search); // the history lives on in memory from the class's other tests
        EditText field = search.searchBox.getInputView();
        Finger.tap(field);
        for (String word : words) {
            field.setText(word);
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // the keyboard's search key
            shadowOf(Looper.getMainLooper()).idle();
        }
        Finger.tap(Shown.text(search, "返回"));
        Finger.tap(field);
        assertTrue("the finger did not reach the search field", field.hasFocus());

        // the three past searches, the latest first, each whole in the window: a frame lays them
        // out (a loaded full run once showed no row after it, so more frames run until the rows
        // are there, 30 s at most)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        RecyclerView history = search.historySearchView;
        for (int i = 0; i < 1500 && history.getChildCount() != 3; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        }
        assertEquals("rows the history shows of its three past searches", 3, history.getChildCount());
        int height = search.getWindow().getDecorView().getHeight();
        for (int i = 0; i < 3; i++) {
            View row = history.getChildAt(i);
            TextView name = (TextView) row.findViewById(R.id.historyName);
            assertEquals(words[2 - i], name.getText().toString());
            int y = LaidOut.y(row);
            assertTrue("the history row " + name.getText() + " lies at y " + y + ".." + (y + row.getHeight()) + " in a window " + height + " high",
                    row.isShown() && row.getHeight() > 0 && y >= 0 && y + row.getHeight() <= height);
        }

        Finger.tap(history.getChildAt(2)); // the first search
        assertEquals("a finger on the first search leaves the field", words[0], field.getText().toString());
        RecyclerView results = search.searchResultListView;
        LaidOut.waitFor(() -> results.getChildCount() == 2 && LaidOut.holds(results.getChildAt(0), TextView.class, words[0]));
        assertTrue("a finger on the first search shows no shop of it",
                results.isShown() && results.getChildCount() == 2 && LaidOut.holds(results.getChildAt(0), TextView.class, words[0]));
    }

    /** A shop of the type in the server's store, near the seed's cinema (at lng 121.49), at the latitude. */
    static JsonObject shop(ApiServerRule api, String id, String name, String type, double lat) {
        JsonObject shop = new JsonObject();
        shop.addProperty("id", id);
        shop.addProperty("name", name);
        shop.addProperty("type", type);
        shop.addProperty("lat", lat);
        shop.addProperty("lng", 121.4890);
        api.store().insert("shops", shop);
        return shop;
    }

    /** The shop search as a finger on the nearby tab's 搜索 opens it, the device at the seed's cinema. */
    static SearchSiteActivity open() throws Exception {
        LianlianFragment tab = NearbyTab.locate(t -> Shown.text(t.getActivity(), "星空影院\n外滩店") != null);
        Finger.tap(tab.getView().findViewById(R.id.showSearchView));
        Intent intent = shadowOf(tab.getActivity()).getNextStartedActivity();
        return Robolectric.buildActivity(SearchSiteActivity.class, intent).setup().visible().get();
    }
}
