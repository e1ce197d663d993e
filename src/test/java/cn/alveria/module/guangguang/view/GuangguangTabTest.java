package cn.alveria.module.guangguang.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.Finger;
import cn.alveria.LaidOut;
import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.module.base.SignedIn;
import cn.alveria.module.login.view.MainPages;
import cn.alveria.module.mine.view.FindFriendsActivity;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.Shown;

import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The discover tab (/guangGuang, the main pager's second page) shows the city the stand-in server
 * places the user in, and its city picker switches the city; its themes block opens the topic
 * list of that city.
 */
@RunWith(RobolectricTestRunner.class)
public class GuangguangTabTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the cities' pictures drawn with their pixels
    public void showsTheCityFromTheServerAndSwitchesCities() throws Exception {
        // signs in as the login screen does: the application's session repository takes the account
        SignedIn.session(api, "10001");
        Fragment tab = MainPages.show("/guangGuang"); // as MainActivity's pager takes its pages

        TextView city = (TextView) tab.getView().findViewById(R.id.cityView);
        // the first load waits for a location fix (5 s, then later on a loaded machine) before it asks the server
        for (int i = 0; i < 600 && !"上海".contentEquals(city.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the wait for the fix runs on the looper's clock
        }
        assertEquals("上海", city.getText().toString());
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.cityLayout).getVisibility());
        assertTrue(Shown.waitFor(tab.getActivity(), "上海"));
        assertTrue(Shown.waitFor(tab.getActivity(), "街角咖啡"));
        // the first visit lists the city's module (本周好店) and its posts, with no switch of city
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.mainList);
        for (String module : new String[] {"本周好店", "今天的葱油拌面很香"}) {
            TextView shown = null;
            for (int i = 0; shown == null && i < 600; i++) { // its reply may come after the adverts'
                Thread.sleep(20);
                list.scrollToPosition(i % list.getAdapter().getItemCount());
                shown = Shown.text(tab.getActivity(), module);
            }
            assertNotNull(module, shown);
        }
        list.scrollToPosition(0);

        // a shop and a topic of 北京 (110100), which the seed lacks (the theme 咖啡地图 names no city); the
        // shop keeps the place of the one it copies, so the nearest shop stays 上海's for the class's other tests
        JsonObject shop = api.store().get("shops", "20003").deepCopy();
        shop.addProperty("id", "20101");
        shop.addProperty("name", "胡同茶馆");
        shop.addProperty("bt", "茶馆");
        shop.addProperty("encoding", "110100");
        api.store().insert("shops", shop);
        JsonObject topic = api.store().get("topics", "90001").deepCopy();
        topic.addProperty("id", "90101");
        topic.addProperty("encoding", "110100");
        topic.addProperty("title", "胡同漫步");
        api.store().insert("topics", topic);

        // the city dialog shows its rows (上海, 北京) at once; a finger on 北京 switches the tab to it
        GuangguangFragment guang = (GuangguangFragment) tab;
        Finger.tap(tab.getView().findViewById(R.id.cityLayout));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        RecyclerView cities = (RecyclerView) guang.cityDialog.findViewById(R.id.guangdialogRecyclerview);
        assertTrue(Shown.onPanel(cities));
        for (int i = 0; i < 2; i++) {
            View row = cities.getLayoutManager().findViewByPosition(i);
            float dp = row.getResources().getDisplayMetrics().density;
            assertTrue(row.isShown() && row.getHeight() >= 48 * dp && row.getBottom() <= cities.getHeight());
        }
        // each city's picture is of its own colour (the seed gave both one coffee.png), once loaded over the grey placeholder
        ImageView shanghai = cities.getLayoutManager().findViewByPosition(0).findViewById(R.id.dialogcityimgview);
        ImageView beijing = cities.getLayoutManager().findViewByPosition(1).findViewById(R.id.dialogcityimgview);
        LaidOut.waitFor(() -> !(shanghai.getDrawable() instanceof GradientDrawable || beijing.getDrawable() instanceof GradientDrawable));
        assertNotEquals(centre(shanghai), centre(beijing));
        Finger.tap(cities.getLayoutManager().findViewByPosition(1));
        assertEquals("北京", city.getText().toString());
        assertEquals("110100", guang.guangRepository.getArea().getCityCode());
        // the reload waits for a new location fix (5 s); a hot shop shows its name and title
        LaidOut.waitFor(() -> Shown.text(tab.getActivity(), "胡同茶馆:茶馆") != null);
        assertNotNull(Shown.text(tab.getActivity(), "胡同茶馆:茶馆"));
        assertNull(Shown.text(tab.getActivity(), "街角咖啡:咖啡"));

        // a finger on the themes block (咖啡地图) outside its inner list opens 北京's topic list
        TextView more = null;
        Rect seen = new Rect();
        for (int i = 0; more == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            more = Shown.text(tab.getActivity(), "查看全部"); // the block's strip under its list, whole in the window
            more = more != null && more.getGlobalVisibleRect(seen) && seen.height() == more.getHeight() ? more : null;
        }
        assertNotNull(Shown.text(tab.getActivity(), "咖啡地图"));
        Finger.tap(more);
        Intent started = shadowOf(tab.getActivity()).getNextStartedActivity();
        GuangHotTopicActivity topics = Robolectric.buildActivity(GuangHotTopicActivity.class, started).setup().get();
        assertEquals("110100", Router.getInstance().paramsOf(topics).getString("CITY_CODE", ""));
        // 胡同漫步 is a topic of 北京 alone, 周末去哪儿 one of 上海; the first page waits for a location fix
        RecyclerView rows = (RecyclerView) topics.findViewById(R.id.contentView);
        LaidOut.waitFor(() -> rows.getAdapter().getItemCount() >= 2);
        assertTrue(Shown.waitFor(topics, "胡同漫步"));
        assertNull(Shown.text(topics, "周末去哪儿"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theHotShopAndFriendStripsSayWhereTheyLead() throws Exception {
        SignedIn.session(api, "10001");
        Fragment tab = MainPages.show("/guangGuang");
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.mainList);
        View bar = tab.getView().findViewById(R.id.topBarView);
        // each strip shows its word, whole in the window below the top bar, and a finger on it opens its list
        String[][] strips = {{"热门场所", GuangHotShopsActivity.class.getName()}, {"找朋友", FindFriendsActivity.class.getName()}};
        for (String[] strip : strips) {
            TextView word = null;
            Rect seen = new Rect();
            for (int i = 0; word == null && i < 600; i++) {
                Thread.sleep(20);
                list.scrollToPosition(i % list.getAdapter().getItemCount());
                word = Shown.text(tab.getActivity(), strip[0]);
                View layout = word == null ? null : (View) word.getParent();
                word = layout != null && layout.getGlobalVisibleRect(seen) && seen.height() == layout.getHeight()
                        && LaidOut.y(layout) >= LaidOut.y(bar) + bar.getHeight() ? word : null;
            }
            assertNotNull(strip[0], word);
            Finger.tap(word);
            assertEquals(strip[1], shadowOf(tab.getActivity()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The colour of the middle of the view as drawn. */
    private static int centre(View view) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    /** Takes 北京's shop and topic out again, so the class's store stays as the seed left it. */
    @After
    public void removeTheRowsOfBeijing() {
        api.store().remove("shops", api.store().get("shops", "20101"));
        api.store().remove("topics", api.store().get("topics", "90101"));
    }

    @Test
    public void theHotTopicsAndTheThemesShowTheirNamesAndTheMoreEntry() throws Exception {
        SignedIn.session(api, "10001");
        Fragment tab = MainPages.show("/guangGuang");
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.mainList);

        // the hot topics are the list's last row; the first load waits for a location fix
        TextView topic = null;
        TextView more = null;
        for (int i = 0; i < 600 && (topic == null || more == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            topic = Shown.text(tab.getActivity(), "周末去哪儿");
            more = Shown.text(tab.getActivity(), "更多话题");
        }
        assertNotNull(topic);
        View image = ((View) topic.getParent()).findViewById(R.id.imageOne);
        assertTrue(image.isShown() && image.getWidth() > 0 && image.getHeight() > 0);
        assertNotNull(more);

        // the themes' strip sits in the middle of the list; their reply may come after the topics'
        TextView theme = null;
        for (int i = 0; i < 1500 && theme == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            list.scrollToPosition(i % list.getAdapter().getItemCount());
            theme = Shown.text(tab.getActivity(), "咖啡地图");
        }
        assertNotNull(theme);
    }
}
