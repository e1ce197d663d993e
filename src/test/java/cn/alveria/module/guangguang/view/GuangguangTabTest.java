package cn.alveria.module.guangguang.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.alveria.LaidOut;
import cn.alveria.R;
import cn.alveria.module.base.SignedIn;
import cn.alveria.module.login.view.MainPages;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.Shown;

import java.time.Duration;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The discover tab (/guangGuang, the main pager's second page) shows the city the stand-in server
 * places the user in, and its city picker switches the city; its themes block opens the topic
 * list of that city.
 */
@RunWith(RobolectricTestRunner.class)
public class GuangguangTabTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void showsTheCityFromTheServerAndSwitchesCities() throws Exception {
        // signs in as the login screen does: the application's session repository takes the account
        SignedIn.session(api, "10001");

        Fragment tab = MainPages.show("/guangGuang"); // as MainActivity's pager takes its pages

        TextView city = (TextView) tab.getView().findViewById(R.id.cityView);
        // the first load waits for a location fix (5 s, then later on a loaded machine) before it asks the server
        for (int i = 0; i < 400 && !"上海".contentEquals(city.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the wait for the fix runs on the looper's clock
        }
        assertEquals("上海", city.getText().toString());
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.cityLayout).getVisibility());
        assertTrue(Shown.waitFor(tab.getActivity(), "上海"));

        // picking another city in the city dialog shows its name and saves its code for the reload
        GuangguangFragment guang = (GuangguangFragment) tab;
        guang.showCityDialog();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView cities = (RecyclerView) guang.cityDialog.findViewById(R.id.guangdialogRecyclerview);
        RecyclerView.ViewHolder beijing = cities.getAdapter().createViewHolder(cities, 0);
        cities.getAdapter().bindViewHolder(beijing, 1);
        beijing.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京", city.getText().toString());
        assertEquals("110100", guang.guangRepository.getArea().getCityCode());
    }

    @Test
    public void themesBlockOpensTheTopicListOfTheCity() throws Exception {
        SignedIn.session(api, "10001");
        Fragment tab = MainPages.show("/guangGuang");
        TextView city = (TextView) tab.getView().findViewById(R.id.cityView);
        for (int i = 0; i < 400 && !"上海".contentEquals(city.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals("上海", city.getText().toString());

        // the themes block (咖啡地图) as the user scrolls to it, tapped outside its inner list
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.mainList);
        View themes = null;
        for (int i = 0; themes == null && i < list.getAdapter().getItemCount(); i++) {
            View row = LaidOut.row(list, i);
            themes = row != null && LaidOut.holds(row, TextView.class, "咖啡地图") ? row : null;
        }
        themes.performClick();
        Intent started = shadowOf(tab.getActivity()).getNextStartedActivity();
        GuangHotTopicActivity topics = Robolectric.buildActivity(GuangHotTopicActivity.class, started).setup().get();

        // 周末去哪儿 is a topic of 上海 (310100) alone, 一碗好面 one of every city; the first page
        // waits for a location fix before it asks the server
        RecyclerView rows = (RecyclerView) topics.findViewById(R.id.contentView);
        for (int i = 0; i < 400 && rows.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(Shown.waitFor(topics, "周末去哪儿"));
    }

    @Test
    public void theHotTopicsAndTheThemesShowTheirNamesAndTheMoreEntry() throws Exception {
        SignedIn.session(api, "10001");
        Fragment tab = MainPages.show("/guangGuang");
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.mainList);

        // the hot topics are the list's last row; the first load waits for a location fix
        TextView topic = null;
        for (int i = 0; i < 400 && topic == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            topic = Shown.text(tab.getActivity(), "周末去哪儿");
        }
        assertNotNull(topic);
        View image = ((View) topic.getParent()).findViewById(R.id.imageOne);
        assertTrue(image.isShown() && image.getWidth() > 0 && image.getHeight() > 0);
        assertNotNull(Shown.text(tab.getActivity(), "更多话题"));

        // the themes' strip sits in the middle of the list; their reply may come after the topics'
        TextView theme = null;
        for (int i = 0; i < 400 && theme == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            list.scrollToPosition(i % list.getAdapter().getItemCount());
            theme = Shown.text(tab.getActivity(), "咖啡地图");
        }
        assertNotNull(theme);
    }
}
