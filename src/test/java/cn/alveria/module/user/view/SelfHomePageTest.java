package cn.alveria.module.user.view;

// DRAFT (helper user): runs once SelfHomePageActivity is injected (INJECT claim for helper di) and
// module.post.actions.FootprintFragment gets its view model factory (it fails the same way in
// UserHomePageTest). Goes to src/test/java/cn/alveria/module/user/view/SelfHomePageTest.java.

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.module.base.SignedIn;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.Shown;

import com.aspsine.irecyclerview.IRecyclerView;
import com.google.gson.JsonObject;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The signed-in user's own home page (/selfHome, from the mine tab): the header shows the profile
 * the stand-in server holds, the bar's title her name, and her footprints below it the shops she
 * checked in at.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfHomePageTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void showsTheProfileAndTheFootprints() throws Exception {
        SignedIn.profile(api, "10001");
        JsonObject checkin = new JsonObject();
        checkin.addProperty("userId", "10001");
        checkin.addProperty("shopSid", "20002");
        checkin.addProperty("time", System.currentTimeMillis());
        api.store().insert("checkins", checkin);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/selfHome").put("USER_ID", "10001").start(host);
        SelfHomePageActivity activity = Robolectric.buildActivity(SelfHomePageActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        // the header sits in the list's header container
        IRecyclerView list = (IRecyclerView) activity.findViewById(R.id.contentRecyclerView);
        TextView name = (TextView) list.getHeaderContainer().findViewById(R.id.userNameView);
        for (int i = 0; i < 600 && !"小林".contentEquals(name.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("小林", name.getText().toString());
        assertEquals("小林", activity.getSupportActionBar().getTitle());
        assertEquals("周末常去咖啡馆", ((TextView) list.getHeaderContainer().findViewById(R.id.userSignView)).getText().toString());
        assertTrue(Shown.waitFor(activity, "周末常去咖啡馆"));

        // her check-in's row, below the header, names the shop at a size a user can read
        TextView shop = UserHomePageTest.footprintShop(list, "老张面馆");
        assertTrue(shop != null && shop.isShown() && shop.getWidth() > 0 && shop.getHeight() > 0);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void countsShowTheirWords() throws Exception {
        SignedIn.profile(api, "10001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/selfHome").put("USER_ID", "10001").start(host);
        SelfHomePageActivity activity = Robolectric.buildActivity(SelfHomePageActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        UserHomePageTest.countsShowTheirWords((IRecyclerView) activity.findViewById(R.id.contentRecyclerView));
    }
}
