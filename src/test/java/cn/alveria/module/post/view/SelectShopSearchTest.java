package cn.alveria.module.post.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.component.router.Router;
import cn.alveria.module.base.SignedIn;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.widget.search.SearchBar;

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
 * stand-in server's shops of that name; a name that matches no shop shows the no-result view.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectShopSearchTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void typingANameListsTheMatchingShops() throws Exception {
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

        input.requestFocus();
        input.setText("影院");
        waitFor(() -> Shown.texts(list).contains("星空影院"));
        List<String> shown = Shown.texts(list);
        assertTrue(shown.contains("星空影院"));
        assertFalse(shown.contains("街角咖啡"));

        input.setText("无此店");
        waitFor(() -> noResult.getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, noResult.getVisibility());
        assertTrue("no word on the no-result cover", Shown.waitFor(activity, "没有找到相关商家"));
    }

    /** Lets the Retrofit replies reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
