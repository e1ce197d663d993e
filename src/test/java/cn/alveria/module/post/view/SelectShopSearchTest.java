package cn.alveria.module.post.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import cn.alveria.Finger;
import cn.alveria.R;
import cn.alveria.Replies;
import cn.alveria.Shown;
import cn.alveria.component.router.Router;
import cn.alveria.module.base.SignedIn;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.widget.search.SearchBar;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Typing a name into the shop picker (/selectShop, as a share to a shop opens it) lists the
 * stand-in server's shops of that name; a name that matches no shop shows the no-result view,
 * which a finger on it cannot get through to the rows of the search before.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectShopSearchTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void typingANameListsTheMatchingShops() throws Exception {
        // enough cinemas that their rows reach under the middle of the list
        for (int i = 1; i <= 10; i++) {
            JsonObject cinema = new JsonObject();
            cinema.addProperty("name", "影院" + i + "号厅");
            cinema.addProperty("type", 3);
            api.store().insert("shops", cinema);
        }
        SignedIn.session(api, "10001");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/selectShop").open(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        SelectSiteActivity activity = Robolectric.buildActivity(SelectSiteActivity.class, intent).setup().get();
        View list = activity.findViewById(R.id.sitesListView);
        View noResult = activity.findViewById(R.id.searchNoResultLayout);
        EditText input = ((SearchBar) activity.findViewById(R.id.searchBar)).getInputView();
        shadowOf(Looper.getMainLooper()).idle();
        // 10001 has no check-ins: the cover over the empty list says so
        assertTrue("no word on the no-data cover", Shown.waitFor(activity, "还没有足迹"));
        assertTrue("the empty search field shows no 搜索 in the window",
                "搜索".equals(String.valueOf(input.getHint())) && input.length() == 0 && input.getGlobalVisibleRect(new Rect()));

        input.requestFocus();
        input.setText("影院");
        waitFor(() -> Shown.texts(list).contains("星空影院"));
        List<String> shown = Shown.texts(list);
        assertTrue(shown.contains("星空影院"));
        assertFalse(shown.contains("街角咖啡"));
        list.requestLayout(); // the rows back at the list's place in the window
        shadowOf(Looper.getMainLooper()).idle();

        input.setText("无此店");
        waitFor(() -> noResult.getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, noResult.getVisibility());
        assertTrue("no word on the no-result cover", Shown.waitFor(activity, "没有找到相关商家"));

        // the earlier cinemas' rows lie under the cover: a finger on its word picks none of them
        Finger.tap(Shown.text(activity, "没有找到相关商家"));
        Replies.waitForAll();
        assertFalse("a finger on the no-result word closed the picker", activity.isFinishing());
        assertNull("a finger on the no-result word picked a shop", shadowOf(activity).getResultIntent());
    }

    /** Lets the Retrofit replies reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
